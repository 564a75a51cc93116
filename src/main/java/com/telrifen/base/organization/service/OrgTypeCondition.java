/*
 * Query condition for organization types that carries no filter fields.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.QueryCondition;

public class OrgTypeCondition implements QueryCondition {
}
