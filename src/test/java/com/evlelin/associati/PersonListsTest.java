/*
 * Drives the two child lists of the transport person form as a user would. The steps are: open the
 * list form from a person form component, create a row through the list's new-record command for
 * the selected person, fill it by data choice, save through the card, and read the list back for
 * that person. One test links a vehicle and checks the descriptions joined in from the vehicle
 * registry. The other links a branch chosen from travel price list details.
 */
package com.evlelin.associati;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.evlelin.ScreenTestBase;
import com.evlelin.associati.form.FrmListDependedVehicles;
import com.evlelin.associati.form.FrmListFiliari;
import com.evlelin.person.FrmINTransportPerson;
import com.evlelin.pricelists.Travel_PriceListsDetails;
import com.evlelin.pricelists.Travel_PriceListsRegister;
import com.evlelin.vehicles.VehiclesPowerSupply;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.VehiclesType;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.sf.json.JSONObject;
import org.junit.jupiter.api.Test;

class PersonListsTest extends ScreenTestBase {

    @Test
    void personsVehicleIsChosenFromTheRegistrySavedAndListed() throws Exception {
        CustomersAndSuppliers person = insert(CustomersAndSuppliers.class, "personName=Mario");
        insert(VehiclesType.class, "vehiclesTypeDescription=Furgone");
        insert(VehiclesPowerSupply.class, "vehiclesPowerSupplyDescription=Diesel");
        // AAA names the type and power supply inserted just above, each the first code generated
        // in the emptied database.
        VehiclesRegistry van = insert(VehiclesRegistry.class, "vehiclesDescription=Iveco", "vehiclesNumberPlate=AB123CD",
                "vehiclesTypeCode=AAA", "vehiclesPowerSupplyCode=AAA");
        FrmINTransportPerson persons = open(FrmINTransportPerson.class, "");
        FrmListDependedVehicles form = open(component(persons, "Lista Automezzi"), persons, person);
        INDBList vehicles = component(form, "db_ListDependedVehicles");
        // The new-record command gets the person selected in the form, and the loaded row already
        // carries that person's code in companyCode.
        ListDependedVehicles row = newRecord(vehicles, persons, person);
        assertEquals(person.getPersonCode(), row.getCompanyCode());
        // The choice must offer exactly one row with this vehicle's code; that row's columns are
        // then copied into the new row.
        choose(form, "vehiclesBaseCode", row, "vehiclesBaseCode", van.getVehiclesBaseCode());
        save(form, row);
        // Rows are read for the same selected person, so a single result means the saved link is
        // listed under that person.
        List<JSONObject> listed = rows(vehicles, persons, person);
        assertEquals(1, listed.size());
        // Only vehiclesBaseCode was chosen. The other four values are joined in from the vehicle,
        // its type and its power supply.
        assertEquals(List.of(van.getVehiclesBaseCode(), "Iveco", "AB123CD", "Furgone", "Diesel"), List.of(listed.get(0).get("vehiclesBaseCode"),
                listed.get(0).get("vehiclesDescription"), listed.get(0).get("vehiclesNumberPlate"),
                listed.get(0).get("vehiclesTypeDescription"), listed.get(0).get("vehiclesPowerSupplyDescription")));
    }

    @Test
    void personsBranchIsChosenFromTheTravelListsSavedAndListed() throws Exception {
        CustomersAndSuppliers person = insert(CustomersAndSuppliers.class, "personName=Mario");
        PriceListsRegistry nord = insert(PriceListsRegistry.class, "priceListsDescription=Nord");
        Travel_PriceListsRegister milano = insert(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(nord),
                "priceListsCode=AAA", "travelpriceListsDescription=Milano");
        insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=" + id(milano), "travelpriceListsCode=AAA",
                "typeTravelCode=AAB", "typeTravelDescription=Pieno");
        FrmINTransportPerson persons = open(FrmINTransportPerson.class, "");
        FrmListFiliari form = open(component(persons, "Lista Filiari"), persons, person);
        INDBList branches = component(form, "db_ListFiliari");
        ListFiliari row = newRecord(branches, persons, person);
        // The choice is matched on "AAA AAA AAB", the three codes inserted above joined by single
        // spaces, and the same text must end up stored as codFiliare.
        choose(form, "codFiliare", row, "conc", "AAA AAA AAB");
        save(form, row);
        List<JSONObject> listed = rows(branches, persons, person);
        assertEquals(1, listed.size());
        // Nord, Milano and Pieno are the descriptions of the price list, the travel list and the
        // travel type that the chosen code refers to.
        assertEquals(List.of("AAA AAA AAB", "Nord", "Milano", "Pieno"), List.of(listed.get(0).get("codFiliare"),
                listed.get(0).get("descriptionListino"), listed.get(0).get("descriptionFiliare"), listed.get(0).get("descriptionViaggio")));
    }
}
