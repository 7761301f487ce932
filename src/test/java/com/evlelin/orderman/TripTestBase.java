/*
 * Gives trip tests a priced branch. Each call inserts a price list, a branch register under it
 * with the given cc, one detail of travel type T1, and a range holding per-delivery prices, then
 * returns the branch code built from them.
 */
package com.evlelin.orderman;

import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.evlelin.ScreenTestBase;
import com.evlelin.pricelists.PriceListRange;
import com.evlelin.pricelists.Travel_PriceListsDetails;
import com.evlelin.pricelists.Travel_PriceListsRegister;

/** Trips' test data: a branch of a price list with its range prices. */
public abstract class TripTestBase extends ScreenTestBase {

    /** A branch "Listino - Filiale - Viaggio" whose range pays first, second, third...; its code ("conc"). */
    protected static String branch(String cc, String... prices) throws Exception {
        PriceListsRegistry list = insert(PriceListsRegistry.class, "priceListsDescription=Listino");
        Travel_PriceListsRegister travel = insert(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(list),
                "priceListsCode=" + list.getPriceListsCode(), "travelpriceListsDescription=Filiale", "cc=" + cc);
        Travel_PriceListsDetails detail = insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=" + id(travel),
                "travelpriceListsCode=" + travel.getTravelpriceListsCode(), "typeTravelCode=T1", "typeTravelDescription=Viaggio");
        // Prices fill these fields in order, so at most five are accepted; branch("CC1", "50",
        // "30") sets firstTravel to 50 and secondTravel to 30 and leaves the rest as inserted.
        String[] fields = {"firstTravel", "secondTravel", "thirdTravel", "fourthTravel", "fifthTravel"};
        PriceListRange range = insert(PriceListRange.class, "id_Travel_PriceListsDetails=" + id(detail));
        for (int i = 0; i < prices.length; i++) {
            range.setFieldValue(fields[i], prices[i]);
        }
        // The range is saved once, after all prices are set.
        range.updateCurrentIDToDB(true);
        // The code joins the price list code, the branch's code and T1 with spaces; callers strip
        // or swap the T1 part where another form of the code is needed.
        return list.getPriceListsCode() + " " + travel.getTravelpriceListsCode() + " T1";
    }
}
