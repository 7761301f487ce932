/*
 * Returns every CustomersAndSuppliers column for persons with a non-deleted ListFiliari row,
 * skipping deleted persons; a person with several such rows appears once per row.
 */
package com.evlelin.associati;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QPersonFromFiliari extends INQueryView {



    @Override
    public String getPersonalSQLQuery() {
        String sql =  "select cas.*\n" +
"from CustomersAndSuppliers cas \n" +
"join ListFiliari lf on \n" +
"cas.id_CustomersAndSuppliers = lf.id_CustomersAndSuppliers \n" +
"and cas.record_deleted =FALSE and lf.record_deleted =FALSE ";
        return sql;
    }

}
