/*
 * Checks what the insert and load hooks produce against the emptied test database. The cases are
 * generated type codes, the pallet total of a saved order, and the descriptions a loaded trip
 * takes from its order type, driver and vehicle.
 */
package com.evlelin;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.OrderType;
import com.evlelin.orderman.Ordine;
import com.evlelin.vehicles.VehiclesPowerSupply;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.VehiclesType;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FirstTest extends TransportTestBase {

    @Test
    void newVehiclesTypeGetsGeneratedCode() throws Exception {
        // The database is emptied before each test, so the first generated type code is AAA and
        // the next one AAB.
        assertEquals("AAA", insert(VehiclesType.class, "vehiclesTypeDescription=Furgone").getVehiclesTypeCode());
        assertEquals("AAB", insert(VehiclesType.class, "vehiclesTypeDescription=Camion").getVehiclesTypeCode());
    }

    @Test
    void savedOrdineHasThePalletsOfItsFiveKinds() throws Exception {
        // The five kind fields hold 1 to 5, and the expected total of 15 is their sum: 1+2+3+4+5.
        Ordine order = insert(Ordine.class, "ortoType=1", "freschiType=2", "gastroType=3", "carniType=4", "varieType=5");
        // The order is updated once more after its insert. The assertion then reads the total back
        // from the database through load, not from this in-memory object.
        order.updateCurrentIDToDB(true);
        assertEquals(15, load(Ordine.class, id(order)).getNumeroPallet());
    }

    @Test
    void loadedListaViaggiShowsItsOrderTypeDriverAndVehicle() throws Exception {
        OrderType type = insert(OrderType.class, "descriptionOrderType=Consegna");
        CustomersAndSuppliers driver = insert(CustomersAndSuppliers.class, "personName=Mario", "personSurname=Rossi");
        insert(VehiclesType.class, "vehiclesTypeDescription=Furgone");
        insert(VehiclesPowerSupply.class, "vehiclesPowerSupplyDescription=Diesel");
        // AAA names both the type and the power supply just inserted, since each was the first row
        // of its table in this test.
        VehiclesRegistry van = insert(VehiclesRegistry.class, "vehiclesDescription=Iveco", "vehiclesNumberPlate=AB123CD",
                "vehiclesTypeCode=AAA", "vehiclesPowerSupplyCode=AAA");
        ListaViaggi trip = insert(ListaViaggi.class, "codOrderType=" + type.getCodOrderType(), "codAutista=" + driver.getPersonCode(),
                "codMezzo=" + van.getVehiclesBaseCode());
        trip = load(ListaViaggi.class, id(trip));
        // The driver text is the name and surname joined by a space. The vehicle text is the
        // description, the plate in parentheses, the type, a dash and then the power supply.
        assertEquals(List.of("Consegna", "Mario Rossi", "Iveco (AB123CD) Furgone - Diesel", "AB123CD"), List.of(trip.getDescriptionOrderType(),
                trip.getDescriptionAutista(), trip.getDescriptionMezzo(), trip.getVehiclesNumberPlate()));
    }
}
