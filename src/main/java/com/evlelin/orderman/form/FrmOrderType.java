/*
 * Maintains the OrderType table in a single-list form, listing the code and description fields
 * that the order-type chooser in FrmListaViaggi copies into a trip.
 */
package com.evlelin.orderman.form;

import com.eterea.forms.DataFormSingleList;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.evlelin.orderman.OrderType;

 public class FrmOrderType extends DataFormSingleList
{ 
  @Override
public void initComponent(INHttpRequestParams param,INWebSession session)
{
    super.initComponent(param,session);
    setDimension(750, 600);
    setTitle(session.translate("Tipologie di ordine"));
    // This data source is given no key field, unlike the trip list's.
    INDataSource datasouce=new INDataSource(OrderType.class);
    
    getDblist().setDataSource(datasouce);
    // The list gets the alias dblOrderType, the same naming pattern FrmListaViaggi's list uses in
    // other forms' filters.
    getDblist().setAliasName("dblOrderType");
    getDblist().AddDBListColumn(session.translate("Codice"), "codOrderType", INDBListColumnType.TEXT);
    getDblist().AddDBListColumn(session.translate("Descrizione"), "descriptionOrderType", INDBListColumnType.TEXT);
    
    getDblist().setHeight(400);
   
  
}

}
