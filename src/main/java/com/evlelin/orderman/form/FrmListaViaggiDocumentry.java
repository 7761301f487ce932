/*
 * Shows the documentary records attached to the trip selected in FrmListaViaggi, in a dialog whose
 * list and detail card are managed together by CardPanelDocumentary.
 */
package com.evlelin.orderman.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.orderman.ListaViaggi;
import com.indoc.data.documentary.Documentary;
import com.indoc.data.documentary.QDocumentary;
import com.indoc.data.documentary.form.CardPanelDocumentary;

 public class FrmListaViaggiDocumentry extends INStandardDataForm
{ 

@Override
public void initComponent(INHttpRequestParams param,INWebSession session)
{
    super.initComponent(param,session);
    setTitle("Documentary");
    setDimension(800, 650);
    setDialogFrame(true);
    INDataSource data=new INDataSource(QDocumentary.class,"id_Documentary");
    data.setDataSourceClassNameForUpdate(Documentary.class);
    // Records are kept where class_TableRef equals ListaViaggi's canonical name and id_record_Ref
    // equals the selected dblListaViaggi row, so each trip sees only its own documents; renaming
    // that class or alias changes the match.
    data.setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentary.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+ListaViaggi.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dblListaViaggi' ");
    // New documents are created through ListaViaggi._getNewDocumentary with the selected trip id,
    // which places them under the same reference the filter reads.
    data.setNewRecordCommand(ListaViaggi.class,"_getNewDocumentary","id_ListaViaggi=@dblListaViaggi");
   
    
    INDBList lista=new INDBList("db_list_documentary",data,getCard_detail());
    lista.AddDBListColumn("Tipo Registrazione","type_Registration", INDBListColumnType.TEXT);
    lista.AddDBListColumn("Titolo","title", INDBListColumnType.TEXT);
    lista.AddDBListColumn("Data registrazione","documentary_Date", INDBListColumnType.DATE);
    getCard_consultation().AddComponents(lista);
    
    INDataSource data_sourceScheda=new INDataSource(Documentary.class);
    getCard_detail().setDataSource(data_sourceScheda);
    
    CardPanelDocumentary card=new CardPanelDocumentary(getCard_detail(), lista, session);
    
    
    // init runs only after the card panel has been built over the detail card and the list.
    card.init();
}

}
