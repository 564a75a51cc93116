package com.telrifen.base.post.dao;

import com.telrifen.base.post.service.StdPost;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 基准岗位 mapper
 */
@Mapper
public interface StdPostDao extends BaseMapper<StdPost> {
}
