package com.evlelin;

import com.evlelin.vehicles.VehiclesType;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FirstTest extends TransportTestBase {

    @Test
    void newVehiclesTypeGetsGeneratedCode() throws Exception {
        assertEquals("AAA", insert(VehiclesType.class, "vehiclesTypeDescription=Furgone").getVehiclesTypeCode());
        assertEquals("AAB", insert(VehiclesType.class, "vehiclesTypeDescription=Camion").getVehiclesTypeCode());
    }
}
