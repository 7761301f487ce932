// Stand-in for the platform's File & Link form: the file links of the record named by its parameters.
package com.inceptium.gui.desktop.form.uploadlink;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class INFrmTableUrlLink extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("File & Link");
        INDataSource data = new INDataSource(INTableUrlLink.class);
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + INTableUrlLink.class.getCanonicalName()
                + "::incfilter=class_TableRef<eq>'" + param.getParamValue("class_TableRef") + "'<and>id_record_Ref<eq>'" + param.getParamValue("id_recordref") + "'");
        INDBList list = new INDBList("dbl_url_link", data, getCard_detail());
        list.AddDBListColumn("File", "fileName", INDBListColumnType.TEXT);
        list.AddDBListColumn("Link", "urlLink", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(list);
    }
}
