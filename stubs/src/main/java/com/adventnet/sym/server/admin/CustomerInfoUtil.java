// Stand-in for the host's CustomerInfoUtil: the customers (CustomerInfo rows) and the product edition flags from settings.
package com.adventnet.sym.server.admin;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.util.DBUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.util.ArrayList;
import java.util.Iterator;

import standin.StandinHost;

public class CustomerInfoUtil {

    private static final CustomerInfoUtil INSTANCE = new CustomerInfoUtil();

    public static CustomerInfoUtil getInstance() {
        return INSTANCE;
    }

    public int getCustomersCount() throws SyMException {
        return DBUtil.getRecordCount("CustomerInfo", "CUSTOMER_ID", null);
    }

    /** The CUSTOMER_ID of every customer, lowest first. */
    public ArrayList<Long> getCustomerIdList() throws DataAccessException {
        SelectQuery query = new SelectQueryImpl(Table.getTable("CustomerInfo"));
        query.addSelectColumn(Column.getColumn("CustomerInfo", "CUSTOMER_ID"));
        query.addSortColumn(new SortColumn("CustomerInfo", "CUSTOMER_ID", true));
        ArrayList<Long> customerIds = new ArrayList<>();
        Iterator rows = DataAccess.get(query).getRows("CustomerInfo");
        while (rows.hasNext()) {
            customerIds.add((Long) ((Row) rows.next()).get("CUSTOMER_ID"));
        }
        return customerIds;
    }

    /** Setting edition.msp: the product is the edition for managed service providers. */
    public boolean isMSP() {
        return StandinHost.flag("edition.msp");
    }

    /** Setting edition.rap: the product is the remote access edition. */
    public boolean isRAP() {
        return StandinHost.flag("edition.rap");
    }

    /** Setting edition.pmp: the product is the patch management edition. */
    public static boolean isPMP() {
        return StandinHost.flag("edition.pmp");
    }
}
