// Stand-in for the documents app's view of the registered documents.
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QDocumentary extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "select * from Documentary";
    }
}
