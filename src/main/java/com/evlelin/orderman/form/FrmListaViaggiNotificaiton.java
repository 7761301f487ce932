/*
 * Shows INNotification reminders linked to the selected trip, using the same class-and-record
 * reference as the note and document dialogs. A CardPanelNotification is built over the detail
 * card and list.
 */
package com.evlelin.orderman.form;

import com.incalendar.data.form.CardPanelNotification;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.orderman.ListaViaggi;

 public class FrmListaViaggiNotificaiton extends INStandardDataForm
{ 

@Override
public void initComponent(INHttpRequestParams param,INWebSession session)
{
    super.initComponent(param,session);
    setTitle("Promemoria");
    setDimension(800, 650);
    setDialogFrame(true);
    INDataSource data=new INDataSource(INNotification.class,"id_INNotification");
    // Only reminders whose class_TableRef is ListaViaggi's canonical name and whose id_record_Ref
    // is the trip selected in dblListaViaggi are listed.
    data.setSelectRecordCommand("callappcommand?command=getrecords::class="+INNotification.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+ListaViaggi.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dblListaViaggi' ");
    // New reminders come from ListaViaggi._getNewNotification carrying the selected trip id.
    data.setNewRecordCommand(ListaViaggi.class,"_getNewNotification","id_ListaViaggi=@dblListaViaggi");
    
    // The columns are INNotification fields: subject, start date and status.
    INDBList lista=new INDBList("db_list_Event",data,getCard_detail());
    lista.AddDBListColumn("Oggetto","object", INDBListColumnType.TEXT);
    lista.AddDBListColumn("Data inizio","start_Date", INDBListColumnType.DATE);
    lista.AddDBListColumn("Stato","status", INDBListColumnType.TEXT);
    getCard_consultation().AddComponents(lista);
    
    CardPanelNotification card=new CardPanelNotification(getCard_detail(), lista);
    
    
   
}

}
