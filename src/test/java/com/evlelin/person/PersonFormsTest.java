/*
 * Checks the transport contacts archive and a workstation's Rubrica. The archive's person list
 * makes a new contact with generated code AAAAA, saves its name, surname and phone, and each of
 * its buttons leads to a known form or action. The Rubrica opened from a workstation's trip must
 * select only that trip's driver. target resolves a button to the form it shows or the action
 * class it runs.
 */
package com.evlelin.person;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.ScreenTestBase;
import com.evlelin.associati.form.FrmListDependedVehicles;
import com.evlelin.associati.form.FrmListFiliari;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.person.salary.FrmSalary;
import com.evlelin.vehicles.action.Action_ExportAllSalaryXLSX;
import com.evlelin.vehicles.action.Action_ExportSalaryXLSX;
import com.evlelin.workstations.FormOrderWorkstation;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PersonFormsTest extends ScreenTestBase {

    /**
     * Show-component events give the form class; any other event is cast to an execute-command
     * event and gives its action class.
     */
    private static Class<?> target(INComponent form, String button) {
        Object event = event(form, button);
        return event instanceof INActionEvt_ShowComponent show ? show.getComponentClass() : ((INActionEvt_ExecuteCommand) event).getActionClass();
    }

    @Test
    void contactsArchiveMakesEditsAndSavesPersonsWithTransportButtons() throws Exception {
        FrmINTransportPerson form = open(FrmINTransportPerson.class, "");
        INDBList persons = component(form, "dblPerson");
        // The list edits CustomersAndSuppliers records on the form's detail card.
        assertEquals(CustomersAndSuppliers.class, persons.getDataSource().getDataSourceClass());
        assertEquals(form.getCard_detail(), persons.getCard());
        CustomersAndSuppliers person = newRecord(persons, form, null);
        assertEquals("AAAAA", person.getPersonCode());
        person = save(form, person, "personName=Mario", "personSurname=Rossi", "phoneNumber=0212345");
        // The full description joins name and surname with a space; the phone is read back as a
        // plain field value.
        assertEquals("Mario Rossi", person.getPersonFullDescription());
        assertEquals("0212345", person.getFieldValue("phoneNumber"));
        assertEquals(FrmListDependedVehicles.class, target(form.getCard_detail(), "Lista Automezzi"));
        assertEquals(FrmListFiliari.class, target(form.getCard_detail(), "Lista Filiari"));
        assertEquals(FrmSalary.class, target(form.getCard_detail(), "Guadagni ultimo mese"));
        assertEquals(Action_ExportSalaryXLSX.class, target(form.getCard_consultation(), "Esporta guadagni in un file Excel"));
        assertEquals(Action_ExportAllSalaryXLSX.class, target(form.getCard_functions(), "Esporta guadagni di tutti in un file Excel"));
    }

    @Test
    void rubricaOfAWorkstationTripShowsItsDriver() throws Exception {
        // Anna takes the first person code, so the filter must name the driver's code, not simply
        // the first.
        insert(CustomersAndSuppliers.class, "personName=Anna");
        CustomersAndSuppliers driver = insert(CustomersAndSuppliers.class, "personName=Mario");
        ListaViaggi trip = insert(ListaViaggi.class, "workstationsCode=AAAA", "codAutista=" + driver.getPersonCode());
        // The workstation form opens for workstation AAAA, the one the trip is set to.
        FormOrderWorkstation trips = open(FormOrderWorkstation.class, "id=AAAA");
        FrmPerson rubrica = open(component(trips, "Rubrica"), trips, load(ListaViaggi.class, id(trip)));
        // The Rubrica list fetches CustomersAndSuppliers through a callappcommand whose parts are
        // joined by ::, filtered on equality with the driver's person code.
        assertEquals("callappcommand?command=getrecords::class=" + CustomersAndSuppliers.class.getCanonicalName()
                + "::incfilter=personCode<eq>'" + driver.getPersonCode() + "'", ((INDBList) component(rubrica, "dblPerson")).getDataSource().getSelectRecordCommand());
    }
}
