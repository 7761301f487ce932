package com.evlelin;

import com.inceptium.bridge.INBridge;
import com.inceptium.console.INConsole;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.util.INJSonUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** What the platform does with the app's screens: open, find, fill @aliases, list and choice rows, new, choose, save, run. */
public abstract class ScreenTestBase extends TransportTestBase {

    protected static final long DAY = 24 * 3600 * 1000L;

    protected static <T extends INForm> T open(Class<T> formClass, String params) throws Exception {
        T form = formClass.getDeclaredConstructor().newInstance();
        form.initComponent(params(params), session);
        return form;
    }

    /** The form a button opens, with the button's parameter ("@" filled from the selected record). */
    protected static <T extends INForm> T open(INComponent button, INComponent form, INAbstractRecordObject selected) throws Exception {
        INActionEvt_ShowComponent show = (INActionEvt_ShowComponent) button.getActionEvent();
        return (T) open(show.getComponentClass(), resolve(show.getParameter(), form, selected));
    }

    protected static List<INComponent> components(INComponent root) {
        List<INComponent> all = new ArrayList<>();
        for (INComponent c : root.getComponents()) {
            all.add(c);
            all.addAll(components(c));
        }
        return all;
    }

    /** The one component with that alias or text. */
    protected static <T extends INComponent> T component(INComponent root, String aliasOrText) {
        List<INComponent> found = components(root).stream().filter(c -> c.getAliasName().equals(aliasOrText) || c.getText().equals(aliasOrText)).toList();
        assertEquals(1, found.size(), aliasOrText);
        return (T) found.get(0);
    }

    protected static <T extends INActionEvent> T event(INComponent root, String aliasOrText) {
        return (T) component(root, aliasOrText).getActionEvent();
    }

    protected static INDBList list(INComponent form) {
        return (INDBList) components(form).stream().filter(c -> c instanceof INDBList).findFirst().orElseThrow();
    }

    /** "@alias" as the platform fills it: the selected id of that list, else that box's value in the selected record. */
    protected static String resolve(String text, INComponent form, INAbstractRecordObject selected) {
        Matcher m = Pattern.compile("@(\\w+)").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            INComponent c = component(form, m.group(1));
            String field = c instanceof INDBList list ? list.getDataSource().getIdField() : ((INDataEntryBox) c).getField();
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(selected.getFieldValue(field))));
        }
        return m.appendTail(out).toString();
    }

    /** Rows of a "getrecords" command (class=...::incfilter=...), read as the console reads them. */
    private static List<JSONObject> rows(String command, INComponent form, INAbstractRecordObject selected) throws Exception {
        String cmd = resolve(command, form, selected);
        String cls = cmd.substring(cmd.indexOf("class=") + 6).split("::")[0];
        return INConsole.query(session, Class.forName(cls), cmd.contains("incfilter=") ? cmd.substring(cmd.indexOf("incfilter=") + 10) : "");
    }

    /** The rows a list shows under the record selected in the parent form: its select command, else its parent list's selected rows, else all. */
    protected static List<JSONObject> rows(INDBList list, INComponent parentForm, INAbstractRecordObject parent) throws Exception {
        INDataSource ds = list.getDataSource();
        String cmd = ds.getSelectRecordCommand();
        if (cmd.isEmpty()) {
            cmd = "class=" + ds.getDataSourceClass().getName()
                    + (ds.getParentField().isEmpty() ? "" : "::incfilter=" + ds.getParentField() + "<eq>'@" + ds.getParentListAlias() + "'");
        }
        return rows(cmd, parentForm, parent);
    }

    /** The rows the box's data choice offers for the record on the form; each holds every column the choice copies. */
    protected static List<JSONObject> choices(INComponent form, String box, INAbstractRecordObject record) throws Exception {
        INActionEvt_DataChoice choice = event(form, box);
        List<JSONObject> rows = rows(choice.getUrlToCall().isEmpty() ? "class=" + choice.getChoiceClass().getName() : choice.getUrlToCall(), form, record);
        for (JSONObject row : rows) {
            for (Object[] put : choice.getAliasToPut()) {
                assertTrue(row.has((String) put[1]), "choice row without " + put[1]);
            }
        }
        return rows;
    }

    protected static List<String> choiceColumn(INComponent form, String box, String column, INAbstractRecordObject record) throws Exception {
        return column(choices(form, box, record), column);
    }

    /** The box's data choice: the one offered row with that value in the column, its columns copied into the record. */
    protected static void choose(INComponent form, String box, INAbstractRecordObject record, String column, String value) throws Exception {
        List<JSONObject> rows = choices(form, box, record).stream().filter(r -> r.optString(column).equals(value)).toList();
        assertEquals(1, rows.size(), "choice rows");
        for (Object[] put : ((INActionEvt_DataChoice) event(form, box)).getAliasToPut()) {
            if (put[0] != null) {
                record.setFieldValue(((INDataEntryBox) put[0]).getField(), rows.get(0).get((String) put[1]));
            }
        }
    }

    protected static List<String> column(List<JSONObject> rows, String column) {
        return rows.stream().map(r -> r.optString(column)).toList();
    }

    /** A method the web and mobile clients call, with "k=v::k=v" parameters. */
    protected static String call(Class<?> owner, String method, String params) throws Exception {
        Method m = owner.getMethod(method, INHttpRequestParams.class, INWebSession.class);
        assertTrue(m.getAnnotation(INAnnClass.class).exposeOnWeb(), method + " exposed on web");
        return (String) m.invoke(owner.getDeclaredConstructor().newInstance(), params(params), session);
    }

    /** The list's new-record command (a plain insert where it has none) for the parent selected in its form, the new row loaded. */
    protected static <T extends INAbstractRecordObject> T newRecord(INDBList list, INComponent parentForm, INAbstractRecordObject parent) throws Exception {
        INDataSource ds = list.getDataSource();
        Class<T> updateClass = ds.getDataSourceClassNameForUpdate();
        if (ds.getNewRecordClass() == null) {
            return load(updateClass, id(insert(updateClass)));
        }
        String json = call(ds.getNewRecordClass(), ds.getNewRecordMethod(), resolve(ds.getNewRecordParameters(), parentForm, parent));
        return load(updateClass, JSONObject.fromObject(json).getString(ds.getIdField()));
    }

    /** The form a button of the parent card opens, a record made with its new-record command for the selected
     *  parent and one for another parent; the list's rows for the selected one. */
    protected static List<JSONObject> childRows(INStandardDataForm parent, String button, INAbstractRecordObject selected, INAbstractRecordObject other) throws Exception {
        INStandardDataForm form = open(component(parent.getCard_detail(), button), parent, selected);
        newRecord(list(form), parent, selected);
        newRecord(list(form), parent, other);
        return rows(list(form), parent, selected);
    }

    /** The card's Salva: typed values set, actionEventCancelUpdate asked, then saved; the refusal, else null. */
    protected static INActionEvent trySave(INStandardDataForm form, INAbstractRecordObject record, String... fieldValues) {
        INActionEvt_UpdateDB save = event(form.getCard_detail(), "Salva");
        assertEquals(save.getRecordClass(), record.getClass(), "Salva saves the card's record");
        for (String pair : fieldValues) {
            int eq = pair.indexOf('=');
            assertTrue(record.setFieldValue(pair.substring(0, eq), pair.substring(eq + 1)), pair);
        }
        INActionEvent cancel = record.actionEventCancelUpdate(false);
        if (cancel == null) {
            assertEquals(SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS, record.updateCurrentIDToDB(true));
        }
        return cancel;
    }

    /** The card's Salva, not refused; the record loaded back. */
    protected static <T extends INAbstractRecordObject> T save(INStandardDataForm form, T record, String... fieldValues) {
        assertNull(trySave(form, record, fieldValues));
        return (T) load(record.getClass(), id(record));
    }

    /** The button's command run as a task: its parameters' defaults ("@" filled from the selected record), typed ones over them. */
    protected static INTask run(INComponent button, INComponent form, INAbstractRecordObject selected, String... typed) throws Exception {
        INActionEvt_ExecuteCommand command = (INActionEvt_ExecuteCommand) button.getActionEvent();
        Map<String, String> values = new LinkedHashMap<>();
        for (String[] p : command.getRequestParameters()) {
            values.put(p[0], resolve(p[2], form, selected));
        }
        for (String pair : typed) {
            String name = pair.substring(0, pair.indexOf('='));
            assertTrue(values.containsKey(name), "the command asks for " + name);
            values.put(name, pair.substring(pair.indexOf('=') + 1));
        }
        StringBuilder params = new StringBuilder();
        values.forEach((k, v) -> params.append(params.length() == 0 ? "" : "::").append(k).append('=').append(v));
        INTask task = task(params.toString());
        Object action = command.getActionClass().getDeclaredConstructor().newInstance();
        INBridge.containerINWebTask.addTask(task);
        try {
            if (action instanceof INAction a) {
                a.getPersonalAction().Run(task);
            } else {
                task.setCurrentStatus(((INActionBasicImplementation) action).RunAction(task, session));
            }
        } finally {
            INBridge.containerINWebTask.removeTask(task);
        }
        return task;
    }

    /** The cells, as text, of every sheet of the Excel file the task opens. */
    protected static Map<String, List<List<String>>> sheets(INTask task) throws Exception {
        INActionEvt_OpenURL open = (INActionEvt_OpenURL) task.getEvents().stream()
                .filter(INActionEvt_OpenURL.class::isInstance).findFirst().orElseThrow();
        Map<String, List<List<String>>> sheets = new LinkedHashMap<>();
        DataFormatter text = new DataFormatter();
        try (Workbook book = WorkbookFactory.create(new File(open.getUrl()))) {
            for (Sheet sheet : book) {
                List<List<String>> rows = new ArrayList<>();
                for (Row row : sheet) {
                    List<String> cells = new ArrayList<>();
                    row.forEach(cell -> cells.add(text.formatCellValue(cell)));
                    rows.add(cells);
                }
                sheets.put(sheet.getSheetName(), rows);
            }
        }
        return sheets;
    }

    protected static void assertAmount(double expected, BigDecimal actual) {
        assertEquals(expected, actual.doubleValue(), 0.0001);
    }

    protected static String b64(String text) {
        return INJSonUtility.getNewInstance().getBase64String(text);
    }

    protected static JSONObject json(INAbstractRecordObject record) {
        return JSONObject.fromObject(record.toJsonString());
    }
}
