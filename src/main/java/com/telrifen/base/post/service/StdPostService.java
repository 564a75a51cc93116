package com.telrifen.base.post.service;

import com.telrifen.core.service.BaseService;

/**
 * 岗位定义服务接口
 */
public interface StdPostService extends BaseService<StdPost> {
}
