package com.telrifen.base.account.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.account.web.result.UserAccountResult;
import com.telrifen.core.service.BaseService;

/**
 * <p>
 * 账号 服务类
 * </p>
 */
public interface AccountService extends BaseService<Account> {


    /**
     * 分页查询系统用户账号数据
     */
    IPage<UserAccountResult> pageUserAccount(IPage<UserAccountResult> page, UserAccountCondition condition);

}
