// Stand-in for the host's DMUserHandler: a login's roles, read through AaaAccount -> AaaAuthorizedRole -> AaaRole.
package com.me.devicemanagement.framework.server.authentication;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DMUserHandler {

    /** The role the health checker itself treats as administrative (AuthHandler asks for it). */
    private static final String ADMIN_ROLE = "Common_Write";

    /** Whether the login's account holds a role of that name. */
    public static boolean isUserInRole(Long loginId, String roleName) throws DataAccessException {
        Criteria criteria = new Criteria(Column.getColumn("AaaAccount", "LOGIN_ID"), loginId, QueryConstants.EQUAL)
            .and(new Criteria(Column.getColumn("AaaRole", "NAME"), roleName, QueryConstants.EQUAL));
        return !DataAccess.get(roleQuery(criteria)).isEmpty();
    }

    /** The login ids (Long) holding the administrative role, lowest first; the stand-in's user id is the login id. */
    public static List<Long> getAdminRoleUserIds() throws DataAccessException {
        SelectQuery query = roleQuery(new Criteria(Column.getColumn("AaaRole", "NAME"), ADMIN_ROLE, QueryConstants.EQUAL));
        query.addSortColumn(new SortColumn("AaaAccount", "LOGIN_ID", true));
        DataObject dataObject = DataAccess.get(query);
        List<Long> loginIds = new ArrayList<>();
        Iterator rows = dataObject.getRows("AaaAccount");
        while (rows.hasNext()) {
            loginIds.add((Long) ((Row) rows.next()).get("LOGIN_ID"));
        }
        return loginIds;
    }

    /** The stand-in keeps no users apart from logins: a user's login id is its user id. */
    public static Long getLoginIdForUserId(Long userId) {
        return userId;
    }

    /** LOGIN_ID of the accounts with an authorized role, the roles meeting the criteria. */
    private static SelectQuery roleQuery(Criteria criteria) {
        SelectQuery query = new SelectQueryImpl(Table.getTable("AaaAccount"));
        query.addSelectColumn(Column.getColumn("AaaAccount", "LOGIN_ID"));
        query.addJoin(new Join("AaaAccount", "AaaAuthorizedRole", new String[] {"ACCOUNT_ID"}, new String[] {"ACCOUNT_ID"}, Join.INNER_JOIN));
        query.addJoin(new Join("AaaAuthorizedRole", "AaaRole", new String[] {"ROLE_ID"}, new String[] {"ROLE_ID"}, Join.INNER_JOIN));
        query.setCriteria(criteria);
        return query;
    }
}
