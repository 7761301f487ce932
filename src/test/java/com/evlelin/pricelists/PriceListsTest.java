/*
 * Exercises the price list hierarchy: registry, travel list, travel details and price ranges, plus
 * the travel types whose five prices feed the ranges. Fixtures are inserted straight into tables,
 * forms and their buttons are driven as a user would, and results are read back from the tables.
 * chain renders a travel list with its details and range prices as one string, so the duplication
 * tests can compare whole trees, and count checks row totals per table. Generated codes are
 * asserted in sequence: the first is AAA, the next AAB.
 */
package com.evlelin.pricelists;

import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.evlelin.ScreenTestBase;
import com.evlelin.pricelists.form.FrmGroupTravelPriceListsRegistry;
import com.evlelin.pricelists.form.FrmPriceListRange;
import com.evlelin.pricelists.form.FrmTravel_PriceListsDetail;
import com.evlelin.pricelists.form.FrmTravel_PriceListsRegister;
import com.evlelin.pricelists.form.FrmTypeTravel;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Stream;

import net.sf.json.JSONObject;
import org.junit.jupiter.api.Test;

class PriceListsTest extends ScreenTestBase {

    /**
     * The five price field names, in the order prices joins them; both TypeTravel and
     * PriceListRange are read through these names.
     */
    private static final String[] TRAVELS = {"firstTravel", "secondTravel", "thirdTravel", "fourthTravel", "fifthTravel"};

    private static String prices(INAbstractRecordObject record) {
        // Each value is cast to BigDecimal and stripped of trailing zeros, so 10.00 and 20.50
        // print as "10" and "20.5". All five fields must be non-null.
        return String.join(" ", Stream.of(TRAVELS).map(f -> ((BigDecimal) record.getFieldValue(f)).stripTrailingZeros().toPlainString()).toList());
    }

    private static PriceListRange range(Travel_PriceListsDetails detail, String price) throws Exception {
        // The value is set as both the selling price and the first travel price; the other four
        // prices read back as 0, as the Raccorda test shows with "7 0 0 0 0".
        return insert(PriceListRange.class, "id_Travel_PriceListsDetails=" + id(detail), "sellingPrice=" + price, "firstTravel=" + price);
    }

    /** Price list "Nord" -> travel list "Milano" -> one detail of type AAA -> ranges at 80 and 90. */
    private static Travel_PriceListsRegister milano() throws Exception {
        PriceListsRegistry nord = insert(PriceListsRegistry.class, "priceListsDescription=Nord");
        // The travel list copies the registry's generated code, and the detail below copies the
        // travel list's code, so chain shows matching codes at each level.
        Travel_PriceListsRegister milano = insert(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(nord),
                "priceListsCode=" + nord.getPriceListsCode(), "travelpriceListsDescription=Milano");
        Travel_PriceListsDetails detail = insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=" + id(milano),
                "travelpriceListsCode=" + milano.getTravelpriceListsCode(), "typeTravelCode=AAA");
        range(detail, "80");
        range(detail, "90");
        return milano;
    }

    /** A travel list as "code: detail's travel code and type [range prices]...", read from the tables. */
    private static String chain(Travel_PriceListsRegister travel) {
        StringBuilder s = new StringBuilder(travel.getTravelpriceListsCode() + ":");
        // Details and then ranges are loaded by parent id; the expected strings list ranges in
        // insertion order, 80 before 90.
        for (Travel_PriceListsDetails d : loadAll(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=" + id(travel))) {
            s.append(' ').append(d.getTravelpriceListsCode()).append(' ').append(d.getTypeTravelCode());
            for (PriceListRange r : loadAll(PriceListRange.class, "id_Travel_PriceListsDetails=" + id(d))) {
                s.append(" [").append(r.getSellingPrice().stripTrailingZeros().toPlainString()).append(']');
            }
        }
        return s.toString();
    }

    private static int count(Class<?> table) {
        // An empty filter loads every row of the table.
        return loadAll(table, "").size();
    }

    @Test
    void newTravelTypeGetsCodeAndSavesFivePrices() throws Exception {
        FrmTypeTravel form = open(FrmTypeTravel.class, "");
        INDBList types = component(form, "dbl_travel_type");
        TypeTravel type = newRecord(types, form, null);
        assertEquals("AAA", type.getTypeTravelCode());
        // A second new record on the same list gets AAB while the first is still unsaved.
        assertEquals("AAB", ((TypeTravel) newRecord(types, form, null)).getTypeTravelCode());
        type = save(form, type, "typeTravelDescription=Pieno", "firstTravel=10", "secondTravel=20.5", "thirdTravel=30", "fourthTravel=40", "fifthTravel=50");
        assertEquals("Pieno", type.getTypeTravelDescription());
        // 10 and 20.5 come back without trailing zeros via prices.
        assertEquals("10 20.5 30 40 50", prices(type));
    }

    @Test
    void raccordaCopiesTheTypesPricesIntoEveryRangeOfItsDetails() throws Exception {
        // No code is given, so this first type takes AAA, the type code the details below point
        // at.
        TypeTravel type = insert(TypeTravel.class, "firstTravel=1", "secondTravel=2", "thirdTravel=3", "fourthTravel=4", "fifthTravel=5");
        Travel_PriceListsDetails one = insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=1", "typeTravelCode=AAA");
        Travel_PriceListsDetails two = insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=2", "typeTravelCode=AAA");
        // One and two sit under different travel lists but share type AAA; other uses AAB. This
        // shows Raccorda matches details by type code, not by travel list.
        Travel_PriceListsDetails other = insert(Travel_PriceListsDetails.class, "id_Travel_PriceListsRegister=1", "typeTravelCode=AAB");
        List<PriceListRange> ranges = List.of(range(one, "7"), range(one, "7"), range(two, "7"), range(other, "7"));
        FrmTypeTravel form = open(FrmTypeTravel.class, "");
        // Raccorda runs on a freshly loaded copy of the type.
        assertEquals(INTASK_STATUS.TASK_END, run(component(form, "Raccorda"), form, load(TypeTravel.class, id(type))).getCurrentStatus());
        List<String> prices = ranges.stream().map(r -> prices(load(PriceListRange.class, id(r)))).toList();
        // Every range under an AAA detail now holds 1 to 5. The AAB range keeps 7 in its first
        // price and 0 in the rest.
        assertEquals(List.of("1 2 3 4 5", "1 2 3 4 5", "1 2 3 4 5", "7 0 0 0 0"), prices);
        // With typeCode=ZZZ, which no inserted type has, the task ends in TASK_ERROR.
        assertEquals(INTASK_STATUS.TASK_ERROR, run(component(form, "Raccorda"), form, type, "typeCode=ZZZ").getCurrentStatus());
    }

    @Test
    void priceListIsBuiltThroughItsFormsDownToTheRanges() throws Exception {
        // This type gets code AAA, so choosing AAA on the detail later copies the description
        // Pieno.
        insert(TypeTravel.class, "typeTravelDescription=Pieno");
        FrmGroupTravelPriceListsRegistry groups = open(FrmGroupTravelPriceListsRegistry.class, "");
        PriceListsRegistry group = save(groups, newRecord(component(groups, "dbtravel_list_listini"), groups, null), "priceListsDescription=Nord");
        assertEquals("AAA", group.getPriceListsCode());
        // Each child form is opened through a button on its parent form, with the parent record,
        // so new children inherit the parent's id and codes.
        FrmTravel_PriceListsRegister travels = open(component(groups, "Gestione listino"), groups, group);
        Travel_PriceListsRegister travel = newRecord(component(travels, "dbtravel_list_viaggi"), groups, group);
        // The travel list takes the group's id and code AAA, and its own travel code also starts
        // at AAA.
        assertEquals(List.of(id(group), "AAA", "AAA"), List.of(travel.getId_PriceListsRegistry(), travel.getPriceListsCode(), travel.getTravelpriceListsCode()));
        FrmTravel_PriceListsDetail details = open(component(travels, "Gestione Viaggio"), travels, travel);
        Travel_PriceListsDetails detail = newRecord(component(details, "dbtravel_list_dettagli_Viaggio"), travels, travel);
        // Picks AAA in the detail's type choice. After saving, the detail carries the type's
        // description, Pieno.
        choose(details, "typeTravelCode", detail, "typeTravelCode", "AAA");
        detail = save(details, detail, "rangeTo=33");
        assertEquals(List.of(id(travel), "AAA", "AAA", "Pieno"), List.of(detail.getId_Travel_PriceListsRegister(),
                detail.getTravelpriceListsCode(), detail.getTypeTravelCode(), detail.getTypeTravelDescription()));
        FrmPriceListRange ranges = open(component(details, "Gestione Range"), details, detail);
        INDBList rangeList = component(ranges, "dbtravel_list_range_Viaggio");
        save(ranges, newRecord(rangeList, details, detail), "typeOfRange=Bancali", "sellingRangeTo=10", "sellingPrice=80");
        // The range list, filtered by the detail, shows only the one saved range.
        assertEquals(List.of("Bancali"), column(rows(rangeList, details, detail), "typeOfRange"));
        // The travel list can still be edited and saved after children have been added under it.
        travel = save(travels, travel, "travelpriceListsDescription=Milano", "locality=Milano");
        assertEquals("Milano", travel.getTravelpriceListsDescription());
    }

    @Test
    void duplicatedPriceListHasNewRowsCodesAndIdsDownToTheRanges() throws Exception {
        // milano builds the whole tree; its registry is reloaded through the travel list's parent
        // id.
        PriceListsRegistry nord = load(PriceListsRegistry.class, milano().getId_PriceListsRegistry());
        FrmGroupTravelPriceListsRegistry form = open(FrmGroupTravelPriceListsRegistry.class, "");
        assertEquals(INTASK_STATUS.TASK_END, run(component(form, "Duplica listino"), form, nord).getCurrentStatus());
        // Every registry except the original counts as a copy.
        List<PriceListsRegistry> copies = loadAll(PriceListsRegistry.class, "id_PriceListsRegistry<>" + id(nord));
        assertEquals(1, copies.size());
        // The copy takes the next code, AAB, and a description prefixed with the original's.
        assertEquals(List.of("AAB", "Copia del listino ->Nord"), List.of(copies.get(0).getPriceListsCode(), copies.get(0).getPriceListsDescription()));
        List<Travel_PriceListsRegister> travels = loadAll(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(copies.get(0)));
        assertEquals(1, travels.size());
        assertEquals("AAB", travels.get(0).getPriceListsCode());
        // The copied travel list and its detail carry AAB, the detail's type code stays AAA, and
        // both range prices are copied.
        assertEquals("AAB: AAB AAA [80] [90]", chain(travels.get(0)));
        // The original tree is left unchanged.
        assertEquals("AAA: AAA AAA [80] [90]", chain(loadAll(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(nord)).get(0)));
        // One original plus one copy at each level: 2 travel lists, 2 details, 4 ranges.
        assertEquals(List.of(2, 2, 4), List.of(count(Travel_PriceListsRegister.class), count(Travel_PriceListsDetails.class), count(PriceListRange.class)));
    }

    @Test
    void duplicatedTravelListHasNewRowsCodesAndIdsDownToTheRanges() throws Exception {
        Travel_PriceListsRegister milano = milano();
        FrmTravel_PriceListsRegister form = open(FrmTravel_PriceListsRegister.class, "");
        assertEquals(INTASK_STATUS.TASK_END, run(component(form, "Duplica Viaggio"), form, milano).getCurrentStatus());
        // The copy stays in the same registry and keeps price list code AAA, but gets its own
        // travel code, AAB.
        List<Travel_PriceListsRegister> copies = loadAll(Travel_PriceListsRegister.class, "id_Travel_PriceListsRegister<>" + id(milano));
        assertEquals(1, copies.size());
        assertEquals(List.of(milano.getId_PriceListsRegistry(), "AAA", "Copia del Viaggio -> Milano"), List.of(copies.get(0).getId_PriceListsRegistry(),
                copies.get(0).getPriceListsCode(), copies.get(0).getTravelpriceListsDescription()));
        assertEquals("AAB: AAB AAA [80] [90]", chain(copies.get(0)));
        // Details and ranges double to 2 and 4.
        assertEquals(List.of(2, 4), List.of(count(Travel_PriceListsDetails.class), count(PriceListRange.class)));
    }

    @Test
    void addressFromCodeGivesTheTravelListElseAnEmptyList() throws Exception {
        PriceListsRegistry nord = insert(PriceListsRegistry.class, "priceListsDescription=Nord");
        PriceListsRegistry sud = insert(PriceListsRegistry.class, "priceListsDescription=Sud");
        insert(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(nord), "priceListsCode=AAA", "locality=Milano");
        insert(Travel_PriceListsRegister.class, "id_PriceListsRegistry=" + id(sud), "priceListsCode=AAB", "locality=Napoli");
        // codTravel holds a price list code and a travel code separated by a space. "AAA AAA"
        // selects the travel list of Nord, whose price list code is AAA.
        JSONObject milano = JSONObject.fromObject(call(Travel_PriceListsRegister.class, "_getAddressFromCode", "codTravel=AAA AAA"));
        assertEquals(List.of("AAA", "Milano"), List.of(milano.getString("travelpriceListsCode"), milano.getString("locality")));
        for (String code : List.of("AAA", "ZZZ AAA", "AAA ZZZ")) {
            // A lone code or an unknown part in either position returns the text "[]".
            assertEquals("[]", call(Travel_PriceListsRegister.class, "_getAddressFromCode", "codTravel=" + code), code);
        }
    }
}
