/*
 * Builds the personal address-book form over CustomersAndSuppliers records. A consultation list
 * and a detail card of data-entry rows share one data source, so the list drives which record the
 * detail card shows and saves. The data source can be narrowed to a single personCode taken from
 * the request. The panelOtherFromVisible flag must be set before initComponent runs. When true, it
 * adds an extra row panel and moves the save button from row 9 to row 10, which lets subclasses
 * place their own controls.
 */
package com.evlelin.person;

import com.eterea.data.registry.city.CityList;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.form.FrmPersonDocumentry;
import com.eterea.data.registry.person.form.FrmPersonOtherContactDetails;
import com.eterea.data.registry.person.form.FrmPersonShipping;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FrmPerson extends INStandardDataForm{  

  /**
   * Stays null unless panelOtherFromVisible was true when initComponent ran; only then is a panel
   * created and attached to the detail card.
   */
  INPanel panelOtherForm = null; 
  /**
   * Read once, inside initComponent, so changing it afterwards has no effect on the already built
   * layout.
   */
  boolean panelOtherFromVisible = false;
  INDataEntryBox personCode;

  public INDataEntryBox getPersonCode() {
    return personCode;
  }

  public boolean isPanelOtherFromVisible() {
    return panelOtherFromVisible;
  }

  public void setPanelOtherFromVisible(boolean panelOtherFromVisible) {
    this.panelOtherFromVisible = panelOtherFromVisible;
  }

  public INPanel getPanelOtherForm() {
    return panelOtherForm;
  }

  /**
   * Both getters return the panel at grid position (0,0) of their card; subclasses add extra
   * buttons there.
   */
  public INPanel getPanelFunzioni() {
    return getCard_functions()._getPanelFromPosition(0, 0);
  }

  public INPanel getPanelConsultation() {
    return getCard_consultation()._getPanelFromPosition(0, 0);
  }

  /**
   * Builds a form with panelOtherFromVisible left at false, so the save button lands on row 9 and
   * panelOtherForm stays null.
   */
  public static FrmPerson getNewInstance(INHttpRequestParams param, INWebSession session){
    FrmPerson form = new FrmPerson();
    form.initComponent(param, session);
    return form;
  }
  
  @Override
  public void initComponent(INHttpRequestParams param, INWebSession session){
    // The parent setup runs first, because the card getters used below return the cards it
    // provides.
    super.initComponent(param, session);   

    //Start form setup      
    this.setPosition(20, 20);
    this.setDimension(1100, 760);
    this.setMinWidth(600);
    this.setMaxWidth(1300);
    this.setMinHeight(760);
    this.setMaxHeight(800);
    this.setTitle("Rubrica Personale");
    this.setDialogFrame(true);
    this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
    this.getCard_consultation().setComponentDirection(INComponentDirection.TOP);
    INDataSource datasource = new INDataSource(CustomersAndSuppliers.class);

    //Filter by parameter
    if (param.getParamValue("personCode")!=null) {
        try {
            datasource.setSelectRecordCommand("callappcommand?command=getrecords::class="+CustomersAndSuppliers.class.getCanonicalName()+"::incfilter=personCode<eq>'"+param.getNoNullParamValue("personCode")+"'");
        } catch (Exception ex) {
            // If building the filtered command fails, the error is only logged and the form
            // carries on with the unfiltered data source.
            Logger.getLogger(FrmPerson.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // The alias "dblPerson" is the name other events use to reference this list, for example as
    // "@dblPerson" in a request parameter. The list is tied to the detail card, so picking a row
    // fills the boxes there, and deletion from the list is turned off.
    INDBList lista_dati = new INDBList("dblPerson", datasource);
    lista_dati.setRefINDBpanelAlias(this.getCard_detail());    
    lista_dati.setGrow(1);
    lista_dati.AddDBListColumn("Codice", "personCode", INDBListColumnType.TEXT);
    lista_dati.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
    lista_dati.AddDBListColumn("Società", "companyName", INDBListColumnType.TEXT);
    lista_dati.AddDBListColumn("Nome", "personName", INDBListColumnType.TEXT);
    lista_dati.AddDBListColumn("Cognome", "personSurname", INDBListColumnType.TEXT);
    lista_dati.AddDBListColumn("User", "inceptiumUser", INDBListColumnType.TEXT);    
    lista_dati.setDeleteRecord(false);
    lista_dati.setHeight(450);
    this.getCard_consultation().AddComponents(lista_dati);        

    INComponentGroup dbpanel = this.getCard_detail();
    // The detail card uses the same data source object as the list, so both work on the same
    // CustomersAndSuppliers records.
    dbpanel.setDataSource(datasource);  

    // The last two arguments are the grid position (0, row). Row 0 holds four read-only
    // identifying fields; personCode is kept in a field so that getPersonCode can return it.
    personCode= dbpanel.AddNewDataEntryBox("Codice", "personCode", 0, 0);
    personCode.setEditableBox(false);
    INDataEntryBox inceptiumUser= dbpanel.AddNewDataEntryBox("User ID", "inceptiumUser", 0, 0);
    inceptiumUser.setEditableBox(false);
    INDataEntryBox personType = dbpanel.AddNewDataEntryBox("Tipologia", "personType", 0, 0);
    personType.setEditableBox(false);
    INDataEntryBox contactSource = dbpanel.AddNewDataEntryBox("Fonte", "contactSource", 0, 0);
    contactSource.setEditableBox(false);

    // Tipo Soggetto is limited to four fixed combo values.
    INDataEntryBox accountingType= dbpanel.AddNewDataEntryBox("Tipo Soggetto", "companyType", 0, 1);
        accountingType.getComboBoxList().add("COMPANY");
        accountingType.getComboBoxList().add("PHYSICAL_PERSON");
        accountingType.getComboBoxList().add("PUBLIC_ADMINISTRATION");
        accountingType.getComboBoxList().add("CONDOMINIUM");
    INDataEntryBox personName = dbpanel.AddNewDataEntryBox("Nome", "personName", 0, 1);
    // Name, surname and company name are set to recalculate form data when they lose focus.
    personName.setDataCalculateOnLostFocus(true);
    INDataEntryBox personSurname = dbpanel.AddNewDataEntryBox("Cognome", "personSurname", 0, 1);
    personSurname.setDataCalculateOnLostFocus(true);
    INDataEntryBox personSex = dbpanel.AddNewDataEntryBox("Sesso", "personSex", 0, 1);
    personSex.getComboBoxList().add("MALE");
    personSex.getComboBoxList().add("FEMALE");

    INDataEntryBox companyName= dbpanel.AddNewDataEntryBox("Nome Azienda", "companyName", 0, 2);
    companyName.setGrow(2);
    companyName.setDataCalculateOnLostFocus(true);    
    dbpanel.AddNewDataEntryBox("P. IVA", "companyVATNumber", 0, 2);
    dbpanel.AddNewDataEntryBox("CF", "companyFiscalCode", 0, 2);

    dbpanel.AddNewDataEntryBox("Telefono", "phoneNumber", 0, 3);
    dbpanel.AddNewDataEntryBox("email", "emailAddress", 0, 3);    
    INButton bt_altri_recapiti = dbpanel.AddNewComponentInGrid(INButton.class, "bt_altri_recapiti", 0, 3);
    bt_altri_recapiti.setText("Altri Recapiti");
    bt_altri_recapiti.setBackgroundColor("#85c997");
    bt_altri_recapiti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonOtherContactDetails.class));

    INDataEntryBox residenceStreet = dbpanel.AddNewDataEntryBox("Via", "residenceStreet", 0, 4);
    residenceStreet.setGrow(2);
    INDataEntryBox residenceCity = dbpanel.AddNewDataEntryBox("Città", "residenceCity", 0, 4);    
    INDataEntryBox residencePostalCode = dbpanel.AddNewDataEntryBox("CAP", "residencePostalCode", 0, 5);    
    INDataEntryBox residenceProvince = dbpanel.AddNewDataEntryBox("Provincia", "residenceProvince", 0, 5);    
    INDataEntryBox residenceNation = dbpanel.AddNewDataEntryBox("Nazione", "residenceNation", 0, 5);    
    // This button's click event is only attached further down, after the city choice has been set
    // up.
    INButton bt_altri_indirizzi = dbpanel.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
    bt_altri_indirizzi.setText("Altri Indirizzi");
    bt_altri_indirizzi.setBackgroundColor("#85c997");

    dbpanel.AddNewDataEntryBox("Cod. Destinatario", "sdi",0,6);
    INDataEntryBox iban = dbpanel.AddNewDataEntryBox("IBAN", "iban", 0, 6);
    iban.setGrow(2);

    INTextEdit note = dbpanel.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 7);

    INActionEvt_ShowComponent evt_altro = new INActionEvt_ShowComponent(FrmPersonShipping.class);    
    bt_altri_indirizzi.setActionEvent(evt_altro);  

    // Choosing a city from CityList fills four boxes in one step: cityName goes to Città, capCode
    // to CAP, provinceName to Provincia and nationalName to Nazione.
    INActionEvt_DataChoice evtCitta = new INActionEvt_DataChoice(CityList.class, "Indicare la citta");    
    evtCitta.addNewAliasToPut(residenceCity, "cityName", INDataEntryBoxType.TEXT);
    evtCitta.addNewAliasToPut(residencePostalCode, "capCode", INDataEntryBoxType.TEXT);
    evtCitta.addNewAliasToPut(residenceProvince, "provinceName", INDataEntryBoxType.TEXT);
    evtCitta.addNewAliasToPut(residenceNation, "nationalName", INDataEntryBoxType.TEXT);
    residenceCity.setActionEvent(evtCitta);

    INButton bt_altri_Doc = dbpanel.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 8);
    bt_altri_Doc.setText("Altri Documenti");
    bt_altri_Doc.setBackgroundColor("#85c997");
    bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDocumentry.class));

    INButton button_Salva= null;
    if(panelOtherFromVisible){
        panelOtherForm = new INPanel();
        // The new panel is named after the current number of rows in the detail card's first
        // child. It is then appended to that child, so it becomes the next row after the ones
        // already added.
        panelOtherForm.setComponentName("row_"+dbpanel.getComponents().get(0).getComponents().size());
        panelOtherForm.setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
        panelOtherForm.setComponentDirection(INComponentDirection.LEFT);
        dbpanel.getComponents().get(0).AddComponents(panelOtherForm);
        // With the extra row, the save button is placed on row 10 and right-aligned. The else
        // branch uses row 9 when no extra row exists.
        button_Salva = dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 10);
        dbpanel._getPanelFromPosition(0, 10).setComponentDirection(INComponentDirection.RIGHT);
    } else {
        button_Salva = dbpanel.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 9);
        dbpanel._getPanelFromPosition(0, 9).setComponentDirection(INComponentDirection.RIGHT);
    }

    button_Salva.setText("Salva");
    // Saving writes the detail card back as a CustomersAndSuppliers record, after the user
    // confirms the prompt.
    button_Salva.setActionEvent(
    new INActionEvt_UpdateDB(CustomersAndSuppliers.class,true,"Salvo i dati della scheda?")
    );
    }

}
