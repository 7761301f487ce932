/*
 * Builds a dialog form that lists the Documentary records attached to one vehicle and edits the
 * chosen one in a detail card. The list reads through the QDocumentary query class but writes
 * through Documentary. New rows come from the _getNewDocumentary command on VehiclesRegistry.
 * CardPanelDocumentary lays out the detail card after that card has been given its Documentary
 * data source.
 */
package com.evlelin.vehicles.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.vehicles.VehiclesRegistry;
import com.indoc.data.documentary.Documentary;
import com.indoc.data.documentary.QDocumentary;
import com.indoc.data.documentary.form.CardPanelDocumentary;

public class FrmVehiclesDocumentry extends INStandardDataForm {


    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        
        // dimensions
        setTitle("Documentary");
        
        setDimension(800, 650);
        setDialogFrame(true);

        // DB LIST
        INDataSource data = new INDataSource(QDocumentary.class,"id_Documentary");
        
        data.setDataSourceClassNameForUpdate(Documentary.class);
        
        // Records point back to their owner by class name and record id; the @dblVehiclesRegistry
        // token is the name given to the vehicle list in FrmVehiclesRegistry.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentary.class.getCanonicalName()+
                               "::incfilter=class_TableRef<eq>'"+VehiclesRegistry.class.getCanonicalName()+
                               "'<and>id_record_Ref<eq>'@dblVehiclesRegistry' ");
        // The same token passes the vehicle id to _getNewDocumentary as id_VehiclesRegistry.
        data.setNewRecordCommand(VehiclesRegistry.class,"_getNewDocumentary","id_VehiclesRegistry=@dblVehiclesRegistry");

        // The third argument is the detail card this list is bound to, the same card the panel
        // below fills.
        INDBList lista = new INDBList("db_list_documentary", data, getCard_detail());
        
        lista.AddDBListColumn("Tipo Registrazione", "type_Registration", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data registrazione", "documentary_Date", INDBListColumnType.DATE);
        
        getCard_consultation().AddComponents(lista);
        
        INDataSource data_sourceScheda  = new INDataSource(Documentary.class);
        getCard_detail().setDataSource(data_sourceScheda);
        CardPanelDocumentary card =new CardPanelDocumentary(getCard_detail(),lista,session);
        card.init();
    }
    
}
