/*
 * Handles the vertical-management side of organization removal: instead of blocking deletion, it
 * deletes the vertical links of the given organizations through
 * VerticalOrganizationService.removeByOrgIds.
 */
package com.telrifen.base.organization.service.handler;

import com.telrifen.base.organization.service.OrgRemoveHandler;
import com.telrifen.base.organization.service.VerticalOrganizationService;
import com.telrifen.core.exception.TermException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机构和垂管关系
 *
 */
@Service("VerticalOrgHandler")
public class VerticalOrgHandler implements OrgRemoveHandler {

    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    @Override
    public void handler(String[] orgIds) throws TermException {
        // The guard skips the service call for a null or empty batch.
        if (orgIds!=null && orgIds.length>0) {
            // The boolean result is ignored, so a removal that matches no links does not stop the
            // organization deletion.
            verticalOrganizationService.removeByOrgIds(orgIds);
        }
    }
}
