/*
 * Guards organization removal as an OrgRemoveHandler: it lists the posts that belong to any of the
 * given organization IDs and aborts with a TermException carrying code 2002 when at least one
 * exists, so an organization that still has posts is not deleted.
 */
package com.telrifen.base.organization.service.handler;

import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.base.organization.service.OrgPostCondition;
import com.telrifen.base.organization.service.OrgPostService;
import com.telrifen.base.organization.service.OrgRemoveHandler;
import com.telrifen.core.exception.TermException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机构岗位
 *
 */
@Service("OrgPostHandler")
public class OrgPostHandler implements OrgRemoveHandler {

    @Autowired
    private OrgPostService orgPostService;

    @Override
    public void handler(String[] orgIds) throws TermException {
        OrgPostCondition orgPostCondition = new OrgPostCondition();
        orgPostCondition.setSearchOrgIds(orgIds);
        // The searchOrgIds filter matches posts whose orgId is one of the IDs being removed.
        List<OrgPost> orgPostList = orgPostService.list(orgPostCondition);
        // A single post is enough to block the whole batch; this handler deletes nothing, and the
        // exception alone stops the caller.
        if (!orgPostList.isEmpty()) {
            throw new TermException(2002);
        }
    }
}
