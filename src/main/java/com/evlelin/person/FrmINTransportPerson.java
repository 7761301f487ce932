/*
 * Extends the person address-book form with transport-specific controls: three buttons that open
 * the vehicle list, the branch list and the last-month salary form, plus two XLSX salary exports.
 * One export covers everyone, and the other covers the person chosen in the list. It relies on the
 * parent's other-form flag to move the save button down one row. That leaves a detail row free,
 * and the transport buttons are placed there.
 */
package com.evlelin.person;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.panel.INPanel;
import com.evlelin.associati.form.FrmListDependedVehicles;
import com.evlelin.associati.form.FrmListFiliari;
import com.evlelin.person.salary.FrmSalary;
import com.evlelin.vehicles.action.Action_ExportAllSalaryXLSX;
import com.evlelin.vehicles.action.Action_ExportSalaryXLSX;

public class FrmINTransportPerson extends FrmPerson { 

  @Override
  public void initComponent(INHttpRequestParams param, INWebSession session) {
      // The flag has to be set before super.initComponent, because FrmPerson reads it while
      // building the detail card. With it set, the parent adds panelOtherForm and puts the save
      // button at row 10 instead of row 9.
      setPanelOtherFromVisible(true);
      super.initComponent(param, session);    
      
      // Row 9 of the detail card is the slot left free by moving the save button to row 10, so the
      // three navigation buttons below are added here.
      INPanel panelTransport = getCard_detail()._getPanelFromPosition(0,9);      
      
      INButton bt_ListaAutomezzi = new INButton("Lista Automezzi");
      bt_ListaAutomezzi.setAliasName("bt_ListaAutomezzi");
      bt_ListaAutomezzi.setActionEvent(new INActionEvt_ShowComponent(FrmListDependedVehicles.class));
      
      INButton bt_ListaFiliari = new INButton("Lista Filiari");
      bt_ListaFiliari.setAliasName("bt_ListaFiliari");
      bt_ListaFiliari.setActionEvent(new INActionEvt_ShowComponent(FrmListFiliari.class));
      
      INButton bt_LastMonth = new INButton("Guadagni ultimo mese");
      bt_LastMonth.setAliasName("bt_LastMonth");
      bt_LastMonth.setActionEvent(new INActionEvt_ShowComponent(FrmSalary.class));
      
      INPanel functionPanel = this.getPanelFunzioni();
      INPanel consPanel = this.getPanelConsultation();
      INButton bt_exportAllXLSX = new INButton("Esporta guadagni di tutti in un file Excel");
      bt_exportAllXLSX.setDimension(200, 70);
      // Export for every person: the event asks only for a start date, and its fourth argument is
      // the pattern string "yyyy-MM-dd". It shows the warning message and waits for the command to
      // end.
      INActionEvt_ExecuteCommand ExportAllSalaryXLSX = new INActionEvt_ExecuteCommand(Action_ExportAllSalaryXLSX.class);      
      ExportAllSalaryXLSX.addNewRequestParameter("startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
      ExportAllSalaryXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
      ExportAllSalaryXLSX.setWaitForEnd(true);
      bt_exportAllXLSX.setActionEvent(ExportAllSalaryXLSX);
      
      INButton bt_exportXLSX = new INButton("Esporta guadagni in un file Excel");
      INActionEvt_ExecuteCommand ExportSalaryXLSX = new INActionEvt_ExecuteCommand(Action_ExportSalaryXLSX.class);
      ExportSalaryXLSX.addNewRequestParameter("startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
      // The single-person export also sends id_CustomersAndSuppliers. Its source "@dblPerson"
      // refers to the alias of the list that FrmPerson adds to the consultation card.
      ExportSalaryXLSX.addNewRequestParameter("id_CustomersAndSuppliers", "id", INActionParameterType.TEXT, "@dblPerson");
      ExportSalaryXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
      ExportSalaryXLSX.setWaitForEnd(true);
      bt_exportXLSX.setActionEvent(ExportSalaryXLSX);
      
      // The all-persons export goes on the functions card, while the per-person export sits on the
      // consultation card beside the list its id comes from.
      functionPanel.AddComponents(bt_exportAllXLSX);
      consPanel.AddComponents(bt_exportXLSX);
      panelTransport.AddComponents(bt_ListaAutomezzi);                  
      panelTransport.AddComponents(bt_ListaFiliari);                  
      panelTransport.AddComponents(bt_LastMonth);                  
      
  }
  
}
