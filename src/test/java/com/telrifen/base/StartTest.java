/*
 * Smoke test of start-up: it checks that the vertical-organization root record exists and that an
 * endpoint answers, then shows that re-running the organization service's initialization rebuilds
 * its cached path names from rows inserted directly through the DAO.
 */
package com.telrifen.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telrifen.base.organization.dao.OrganizationDao;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.organization.service.VerticalOrganization;
import com.telrifen.base.organization.service.VerticalOrganizationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

class StartTest extends ApiTest {

    @Autowired
    private OrganizationDao organizationDao;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    /**
     * Inserts straight through the DAO, bypassing the controller, so id, parent and treePath are
     * stored exactly as given.
     */
    private Organization org(String id, String parentId, String name, String treePath) {
        Organization organization = new Organization();
        organization.setOrgId(id);
        organization.setParentId(parentId);
        organization.setOrgName(name);
        organization.setTreePath(treePath);
        organizationDao.insert(organization);
        return organization;
    }

    @Test
    void startCreatesSchemaSeedsVerticalRootFillsPathNamesAndServes() throws Exception {
        // The seeded root's treePath is its own id.
        assertEquals(VerticalOrganization.ROOT_ID, verticalOrganizationService.getById(VerticalOrganization.ROOT_ID).getTreePath());
        // Code "0" in the response JSON marks success.
        assertEquals("0", doGet("/workbench/orgtype", "current", "1", "size", "10").get("code").asText());

        // A root organization is its own parent; treePath lists ids from the root down, joined by
        // /.
        org("S1", "S1", "省厅", "S1");
        org("S2", "S1", "市局", "S1/S2");
        org("S3", "S2", "县局", "S1/S2/S3");
        ((InitializingBean) organizationService).afterPropertiesSet();
        // The cast call above re-runs the service's initialization so the cache includes these
        // rows; the names follow treePath S1/S2/S3 and give 省厅/市局/县局.
        assertEquals("省厅/市局/县局", organizationService.getPathNameFromCache("S3"));
        // A root's path name is just its own name.
        assertEquals("省厅", organizationService.getPathNameCache().get("S1"));
    }
}
