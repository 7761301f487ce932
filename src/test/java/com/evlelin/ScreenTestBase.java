package com.evlelin;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.util.INJSonUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/** What the platform does with the app's screens: open, find, resolve @aliases, read list rows, new, save. */
public abstract class ScreenTestBase extends TransportTestBase {

    protected static <T extends INForm> T open(Class<T> formClass, String params) throws Exception {
        T form = formClass.getDeclaredConstructor().newInstance();
        form.initComponent(params(params), session);
        return form;
    }

    protected static List<INComponent> components(INComponent root) {
        List<INComponent> all = new ArrayList<>();
        for (INComponent c : root.getComponents()) {
            all.add(c);
            all.addAll(components(c));
        }
        return all;
    }

    protected static <T extends INComponent> T component(INComponent root, String aliasOrText) {
        for (INComponent c : components(root)) {
            if (c.getAliasName().equals(aliasOrText) || c.getText().equals(aliasOrText)) {
                return (T) c;
            }
        }
        throw new AssertionError("no component " + aliasOrText);
    }

    protected static <T extends INActionEvent> T event(INComponent root, String aliasOrText) {
        return (T) component(root, aliasOrText).getActionEvent();
    }

    protected static INDBList list(INComponent form) {
        return (INDBList) components(form).stream().filter(c -> c instanceof INDBList).findFirst().orElseThrow();
    }

    protected static Map<String, String> aliases(String... pairs) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /** @name replaced by the selected id of that list (or the value of that box), longest names first. */
    protected static String resolve(String text, Map<String, String> values) {
        List<String> names = new ArrayList<>(values.keySet());
        names.sort(Comparator.comparingInt(String::length).reversed());
        for (String name : names) {
            text = text.replace("@" + name, values.get(name));
        }
        return text;
    }

    /** Rows of a "getrecords" command (class=...::incfilter=...): records as loaded, views through setOtherValueForRecord. */
    protected static List<JSONObject> rows(String command, Map<String, String> values) throws Exception {
        String cmd = resolve(command, values);
        String cls = cmd.substring(cmd.indexOf("class=") + 6).split("::")[0];
        String filter = cmd.contains("incfilter=") ? cmd.substring(cmd.indexOf("incfilter=") + 10) : "";
        filter = filter.replace("<majoreq>", ">=").replace("<minoreq>", "<=").replace("<major>", ">").replace("<minor>", "<")
                .replace("<eq>", "=").replace("<and>", " AND ").replace("<or>", " OR ");
        Class<?> c = Class.forName(cls);
        List<JSONObject> rows = new ArrayList<>();
        if (!INQueryView.class.isAssignableFrom(c)) {
            for (Object record : loadAll(c, filter)) {
                rows.add(json((INAbstractRecordObject) record));
            }
            return rows;
        }
        INQueryView view = (INQueryView) c.getDeclaredConstructor().newInstance();
        try (Statement st = session.getCnn_sql().createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM `" + c.getSimpleName() + "` WHERE record_deleted = FALSE" + INFactoryRecords.where(filter))) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i) == null ? "" : rs.getString(i));
                }
                view.setOtherValueForRecord(row, rs, session);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows a list shows: its select command, else its parent list's selected rows, else all. */
    protected static List<JSONObject> rows(INDBList list, Map<String, String> values) throws Exception {
        INDataSource ds = list.getDataSource();
        String cmd = ds.getSelectRecordCommand();
        if (cmd.isEmpty()) {
            cmd = "class=" + ds.getDataSourceClass().getName()
                    + (ds.getParentField().isEmpty() ? "" : "::incfilter=" + ds.getParentField() + "<eq>'@" + ds.getParentListAlias() + "'");
        }
        return rows(cmd, values);
    }

    /** The rows a data choice offers; each holds every column the choice copies into a box. */
    protected static List<JSONObject> choices(INActionEvt_DataChoice choice, Map<String, String> values) throws Exception {
        List<JSONObject> rows = rows(choice.getUrlToCall().isEmpty() ? "class=" + choice.getChoiceClass().getName() : choice.getUrlToCall(), values);
        for (JSONObject row : rows) {
            for (Object[] put : choice.getAliasToPut()) {
                assertTrue(row.has((String) put[1]), "choice row without " + put[1]);
            }
        }
        return rows;
    }

    protected static List<String> choiceColumn(INComponent card, String box, String column, Map<String, String> values) throws Exception {
        return column(choices(event(card, box), values), column);
    }

    protected static List<String> column(List<JSONObject> rows, String column) {
        return rows.stream().map(r -> r.optString(column)).toList();
    }

    /** The list's new-record command: its exposeOnWeb method with its @ parameters resolved. */
    protected static JSONObject newRecord(INDBList list, Map<String, String> values) throws Exception {
        INDataSource ds = list.getDataSource();
        Method m = ds.getNewRecordClass().getMethod(ds.getNewRecordMethod(), INHttpRequestParams.class, INWebSession.class);
        assertTrue(m.getAnnotation(INAnnClass.class).exposeOnWeb());
        Object json = m.invoke(ds.getNewRecordClass().getDeclaredConstructor().newInstance(), params(resolve(ds.getNewRecordParameters(), values)), session);
        return JSONObject.fromObject(json);
    }

    /** The command's action run as a task: its request parameters' defaults (@ resolved), then the typed ones. */
    protected static INTask run(INActionEvt_ExecuteCommand command, Map<String, String> values, String... typed) throws Exception {
        StringBuilder p = new StringBuilder();
        for (String[] param : command.getRequestParameters()) {
            p.append("::").append(param[0]).append('=').append(resolve(param[2], values));
        }
        for (String t : typed) {
            p.append("::").append(t);
        }
        INTask task = task(p.toString());
        INActionBasicImplementation action = (INActionBasicImplementation) command.getActionClass().getDeclaredConstructor().newInstance();
        assertEquals(INTASK_STATUS.TASK_END, action.RunAction(task, session));
        return task;
    }

    /** The form a button of the parent card opens, a record made with its new-record command for the selected
     *  parent and one for another parent; the list's rows for the selected one. */
    protected static List<JSONObject> childRows(INStandardDataForm parent, String button, Map<String, String> selected, Map<String, String> other) throws Exception {
        INStandardDataForm form = (INStandardDataForm) open(((INActionEvt_ShowComponent) event(parent.getCard_detail(), button)).getComponentClass(), "");
        newRecord(list(form), selected);
        newRecord(list(form), other);
        return rows(list(form), selected);
    }

    /** The card's Salva: the record as its class, typed values set, actionEventCancelUpdate asked, then saved. */
    protected static INActionEvent save(INStandardDataForm form, String id, String... fieldValues) {
        Class<? extends INAbstractRecordObject> cls = ((INActionEvt_UpdateDB) event(form.getCard_detail(), "bt_salva")).getRecordClass();
        INAbstractRecordObject record = load(cls, id);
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

    protected static <T extends INAbstractRecordObject> T load(Class<T> cls, String id) {
        return (T) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), cls, INAbstractRecordObject.idField(cls), id);
    }

    protected static <T> List<T> loadAll(Class<T> cls, String filter) {
        return (List<T>) INFactoryRecords.getNewIstance(session).getRecordsObjects(filter, "", "", cls);
    }

    protected static String id(INAbstractRecordObject record) {
        return String.valueOf(record.getFieldValue(INAbstractRecordObject.idField(record.getClass())));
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
