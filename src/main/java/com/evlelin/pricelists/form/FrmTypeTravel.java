package com.evlelin.pricelists.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.pricelists.TypeTravel;
import com.evlelin.pricelists.action.Action_connectPricelist;

public class FrmTypeTravel extends INStandardDataForm{
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
       super.initComponent(param, session);
       //
       // Imposta all'interno della pagina il Titolo, l'altezza e la larghezza 
       //
       setDimension(700, 600);
       setTitle("Tipologie di Viaggio");
       //
       // ======== SEZIONE CONSULTAZIONE =======
       // ATTENZIONE: per questa particolare inizializzazione
       // è necessario utilizzare un'istanza nominale della Classe/Tabella
       // indicando anche la colonna che fa da PK (Primary key)
       //
       INDataSource datasource = new INDataSource(TypeTravel.class, "id_TypeTravel");
       //
       // il nome dell'oggetto di tipo DBlist: se l'oggetto DBList viene utilizzato
       // più volte nella stessa pagina deve avere un NAME univoco
       //
       INDBList lista = new INDBList("dbl_travel_type", datasource, getCard_detail());
       //
       // Questo oggetto (DBList) permette di rappresentare
       // il risultato di una query (Tabella/View) di tutti i record.
       // col primo parametro -> è la descrizione che verrà mostrata sull'intestazione
       // col secondo parametro -> nome della colonna/campo del DB
       //
       lista.AddDBListColumn("Codice", "typeTravelCode", INDBListColumnType.TEXT);
       lista.AddDBListColumn("Descrizione", "typeTravelDescription", INDBListColumnType.TEXT);
       
       //
       // Aggiungo all'interno della GRIGLIA della scheda di consultazione 
       // l'oggetto di tipo DBList per rappresentare la lista dei dati.
       //
       getCard_consultation().AddComponents(lista);
       
       getCard_detail().setDataSource(datasource);
       //
       // Creo un oggetto INDataEntryBox nella prima cella della griglia (Riga 0, Colonna 0)
       //
       INDataEntryBox typeTravelCode = getCard_detail().AddNewDataEntryBox("Codice", "typeTravelCode", 0, 0);
       //
       // rendo il campo non modificabile
       //
       typeTravelCode.setEditableBox(false);
       INDataEntryBox description = getCard_detail().AddNewDataEntryBox("Descrizione", "typeTravelDescription", 0, 1);
       description.setGrow(2);
       
       INDataEntryBox firstTravel = getCard_detail().AddNewDataEntryBox("Primo viaggio", "firstTravel", 0, 2);
       firstTravel.setSuffix("€");
       firstTravel.setGrow(2);
       firstTravel.setDataCalculateOnLostFocus(true);
       INDataEntryBox secondTravel = getCard_detail().AddNewDataEntryBox("Secondo viaggio", "secondTravel", 0, 2);
       secondTravel.setSuffix("€");
       secondTravel.setGrow(2);
       secondTravel.setDataCalculateOnLostFocus(true);
       INDataEntryBox thirdTravel = getCard_detail().AddNewDataEntryBox("Terzo viaggio ", "thirdTravel", 0, 2);
       thirdTravel.setSuffix("€");
       thirdTravel.setGrow(2);
       thirdTravel.setDataCalculateOnLostFocus(true);
       INDataEntryBox fourthTravel = getCard_detail().AddNewDataEntryBox("Quarto viaggio", "fourthTravel", 0, 2);
       fourthTravel.setSuffix("€");
       fourthTravel.setGrow(2);
       fourthTravel.setDataCalculateOnLostFocus(true);
       INDataEntryBox fifthTravel = getCard_detail().AddNewDataEntryBox("Quinto viaggio", "fifthTravel", 0, 2);
       fifthTravel.setSuffix("€");
       fifthTravel.setGrow(2);
       fifthTravel.setDataCalculateOnLostFocus(true);
       INButton bt_raccordi = getCard_detail().AddNewComponentInGrid(INButton.class,"bt_raccordi", 0, 3);
       bt_raccordi.setText("Raccorda");
       bt_raccordi.setBackgroundColor("#85c997");
       INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_connectPricelist.class);
       comando.addNewRequestParameter("typeCode", "Cod",      INActionParameterType.TEXT, "@"+typeTravelCode.getAliasName());
       comando.setWaitForEnd(true);
       comando.setConfirmAction(true);
       comando.setConfirmDescription(session.translate("Procedo al raccordo dei listini?"));
       bt_raccordi.setActionEvent(comando);
       //
       // Aggiungo un bottone che permette il salvataggio sul DB
       // sfruttando la classe di tipo INActionEvt_UpdateDB 
       // Questo oggetto permette, al click del bottone, il salvataggio 
       // della scheda di dettaglio di questa maschera, tramite il parametro di Classe/
       // tabella indicato al momento dell'istanza della classe.
       //
       INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
       //
       // Forza l'allineamento al centro dell'elemento
       //
       bt_salva.setComponentDirection(INComponentDirection.CENTER);
       //
       // Imposta un evento di modifica del DB (INActionEvt_UpdateDB) -> si indica la classe per il salvataggio dei dati della scheda
       //
       bt_salva.setActionEvent(new INActionEvt_UpdateDB(TypeTravel.class));
       bt_salva.setText("Salva");
       
    }
    
}
