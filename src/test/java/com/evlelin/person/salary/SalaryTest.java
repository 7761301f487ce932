/*
 * Checks that a person's earnings (Salary rows) opened from the person screen's
 * last-month-earnings button are created linked to that person and saved with description, amount
 * and timestamp. It also checks that the list's select command filters by that person and is
 * bounded to the current calendar month. The bound helper pulls the numeric millisecond limits out
 * of the resolved command, so they can be compared with month boundaries computed in the system
 * default time zone.
 */
package com.evlelin.person.salary;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.ScreenTestBase;
import com.evlelin.person.FrmINTransportPerson;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class SalaryTest extends ScreenTestBase {

    /**
     * Returns the quoted number after day<operator> in the command, e.g. "day<majoreq>'100'" with
     * operator majoreq gives 100. If the pattern is absent, the assertion fails and prints the
     * whole command.
     */
    private static long bound(String command, String operator) {
        Matcher m = Pattern.compile("day<" + operator + ">'(\\d+)'").matcher(command);
        assertTrue(m.find(), command);
        return Long.parseLong(m.group(1));
    }

    @Test
    void personsEarningIsMadeSavedAndListedForThisMonth() throws Exception {
        CustomersAndSuppliers person = insert(CustomersAndSuppliers.class, "personName=Mario");
        FrmINTransportPerson persons = open(FrmINTransportPerson.class, "");
        FrmSalary form = open(component(persons, "Guadagni ultimo mese"), persons, person);
        INDBList earnings = component(form, "dblFrmSalary");
        // The unsaved record already carries the person's id, so the list fills in the parent link
        // before any save.
        Salary earning = newRecord(earnings, persons, person);
        assertEquals(id(person), earning.getId_CustomersAndSuppliers());
        long now = System.currentTimeMillis();
        earning = save(form, earning, "description=Viaggio Milano", "priceToPay=45.5", "day=" + now);
        assertEquals("Viaggio Milano", earning.getDescription());
        // compareTo rather than equals, because BigDecimal equality depends on scale: 45.5 and
        // 45.50 are not equal but compare as 0.
        assertEquals(0, new BigDecimal("45.5").compareTo(earning.getPriceToPay()));
        assertEquals(now, earning.getDay());

        // The raw command is resolved against the person screen and record first, so the filter
        // being checked holds the person's real id.
        String select = resolve(earnings.getDataSource().getSelectRecordCommand(), persons, person);
        assertTrue(select.contains("class=" + Salary.class.getCanonicalName() + "::incfilter=id_CustomersAndSuppliers<eq>'" + id(person) + "'"), select);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // The lower bound must be midnight on the first of this month in the default zone.
        assertEquals(first.atStartOfDay(zone).toInstant().toEpochMilli(), bound(select, "majoreq"), "from the first of the month");
        long nextMonth = first.plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli();
        // For a long, being at least nextMonth - 1 and below nextMonth pins the upper bound to
        // exactly one millisecond before next month starts.
        assertTrue(bound(select, "minoreq") >= nextMonth - 1 && bound(select, "minoreq") < nextMonth, "to the end of the month's last day");
    }
}
