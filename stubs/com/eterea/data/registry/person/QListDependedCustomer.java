// Stand-in for the registry app's view of a company's dependants (drivers): the contacts whose companyCode is the
// company's personCode.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QListDependedCustomer extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "select id_CustomersAndSuppliers, personCode, personFullDescription, companyCode, record_deleted"
                + " from CustomersAndSuppliers where companyCode <> ''";
    }
}
