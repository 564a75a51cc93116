/*
 * Success result that wraps a MyBatis-Plus page as data, with code "0".
 */
package com.telrifen.core.web.result;

import com.baomidou.mybatisplus.core.metadata.IPage;

/**
 * 分页结果，data 为分页对象（records、total、size、current）
 */
public class JsonPageObject extends JsonSuccessObject {

    public JsonPageObject(IPage<?> page) {
        super(page);
    }
}
