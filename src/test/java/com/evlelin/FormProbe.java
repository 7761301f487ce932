package com.evlelin;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** What the platform does with a form's parts, done on the test session: find, new, choose, save, run. */
public final class FormProbe {

    private FormProbe() {
    }

    private static <T extends INComponent> List<T> all(INComponent root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (INComponent c : root.getComponents()) {
            found.addAll(all(c, type));
        }
        return found;
    }

    private static <T extends INComponent> T one(INComponent root, Class<T> type, Predicate<T> match, String what) {
        List<T> found = all(root, type).stream().filter(match).toList();
        assertEquals(1, found.size(), what);
        return found.get(0);
    }

    public static INDBList list(INComponent root, String alias) {
        return one(root, INDBList.class, c -> c.getAliasName().equals(alias), "list " + alias);
    }

    public static INDataEntryBox box(INComponent root, String alias) {
        return one(root, INDataEntryBox.class, c -> c.getAliasName().equals(alias), "box " + alias);
    }

    public static INButton button(INComponent root, String text) {
        return one(root, INButton.class, c -> c.getText().equals(text), "button " + text);
    }

    /** A form as a menu opens it. */
    public static <T extends INForm> T form(Class<T> formClass) throws Exception {
        T form = formClass.getDeclaredConstructor().newInstance();
        form.initComponent(new INHttpRequestParams(""), TransportTestBase.session);
        return form;
    }

    /** The form a button opens, with the button's parameter ("@" filled from the selected record). */
    public static <T extends INForm> T open(INButton button, INComponent form, INAbstractRecordObject selected) throws Exception {
        INActionEvt_ShowComponent show = (INActionEvt_ShowComponent) button.getActionEvent();
        T opened = (T) show.getComponentClass().getDeclaredConstructor().newInstance();
        opened.initComponent(new INHttpRequestParams(resolve(show.getParameter(), form, selected)), TransportTestBase.session);
        return opened;
    }

    public static <T extends INAbstractRecordObject> T load(Class<T> recordClass, Object id) {
        return recordClass.cast(INFactoryRecords.getNewIstance(TransportTestBase.session).getSingleRecordObject(
                TransportTestBase.session.getCnn_sql(), recordClass, INAbstractRecordObject.idField(recordClass), String.valueOf(id)));
    }

    public static String id(INAbstractRecordObject record) {
        return String.valueOf(record.getFieldValue(INAbstractRecordObject.idField(record.getClass())));
    }

    /** A method the web and mobile clients call, with "k=v::k=v" parameters. */
    public static String call(Class<?> owner, String method, String params) throws Exception {
        Method m = owner.getMethod(method, INHttpRequestParams.class, INWebSession.class);
        assertTrue(m.getAnnotation(INAnnClass.class).exposeOnWeb(), method + " exposed on web");
        return (String) m.invoke(owner.getDeclaredConstructor().newInstance(), new INHttpRequestParams(params), TransportTestBase.session);
    }

    /** "@alias" as the platform fills it: the selected id of that list, else that box's value in the selected record. */
    public static String resolve(String text, INComponent form, INAbstractRecordObject selected) {
        Matcher m = Pattern.compile("@(\\w+)").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String alias = m.group(1);
            List<INDBList> lists = all(form, INDBList.class).stream().filter(l -> l.getAliasName().equals(alias)).toList();
            String field = lists.isEmpty() ? box(form, alias).getField() : lists.get(0).getDataSource().getIdField();
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(selected.getFieldValue(field))));
        }
        return m.appendTail(out).toString();
    }

    /** The list's new-record command (a plain insert where it has none), the new row loaded as the list saves it. */
    public static <T extends INAbstractRecordObject> T newRecord(INDBList list, INComponent parentForm, INAbstractRecordObject parent) throws Exception {
        INDataSource ds = list.getDataSource();
        Class<T> updateClass = ds.getDataSourceClassNameForUpdate();
        if (ds.getNewRecordClass() == null) {
            return load(updateClass, id(TransportTestBase.insert(updateClass)));
        }
        String json = call(ds.getNewRecordClass(), ds.getNewRecordMethod(), resolve(ds.getNewRecordParameters(), parentForm, parent));
        return load(updateClass, JSONObject.fromObject(json).getString(ds.getIdField()));
    }

    /** The rows a list shows under the selected row of its parent list. */
    public static List<Map<String, Object>> rows(INDBList list, String parentId) throws SQLException {
        INDataSource ds = list.getDataSource();
        return rows(ds.getDataSourceClass(), "`" + ds.getParentField() + "`=?", parentId);
    }

    /** Rows of a table or query view, deleted rows left out. */
    public static List<Map<String, Object>> rows(Class<?> tableOrView, String filter, Object... args) throws SQLException {
        String sql = "SELECT * FROM `" + tableOrView.getSimpleName() + "` WHERE record_deleted = FALSE" + INFactoryRecords.where(filter);
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement st = TransportTestBase.session.getCnn_sql().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                        row.put(rs.getMetaData().getColumnLabel(c), rs.getObject(c));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The box's data choice: the one row of its class matching the filter, its columns copied into the record. */
    public static void choose(INDataEntryBox box, INAbstractRecordObject record, String filter, Object... args) throws SQLException {
        INActionEvt_DataChoice choice = (INActionEvt_DataChoice) box.getActionEvent();
        List<Map<String, Object>> rows = rows(choice.getChoiceClass(), filter, args);
        assertEquals(1, rows.size(), "choice rows");
        for (Object[] put : choice.getAliasToPut()) {
            if (put[0] != null) {
                record.setFieldValue(((INDataEntryBox) put[0]).getField(), rows.get(0).get((String) put[1]));
            }
        }
    }

    /** The detail card's Salva: typed values set, then the record saved with its hooks and loaded back. */
    public static <T extends INAbstractRecordObject> T save(INStandardDataForm form, T record, String... fieldValues) {
        INActionEvt_UpdateDB save = (INActionEvt_UpdateDB) button(form.getCard_detail(), "Salva").getActionEvent();
        assertEquals(record.getClass(), save.getRecordClass(), "Salva saves the card's record");
        for (String pair : fieldValues) {
            int eq = pair.indexOf('=');
            record.setFieldValue(pair.substring(0, eq), pair.substring(eq + 1));
        }
        assertNull(record.actionEventCancelUpdate(false));
        assertEquals(SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS, record.updateCurrentIDToDB(true));
        return (T) load(record.getClass(), id(record));
    }

    /** The button's command run as a task: its parameters' defaults ("@" filled from the selected record), typed ones over them. */
    public static INTask run(INButton button, INComponent form, INAbstractRecordObject selected, String... typed) throws Exception {
        INActionEvt_ExecuteCommand command = (INActionEvt_ExecuteCommand) button.getActionEvent();
        Map<String, String> values = new LinkedHashMap<>();
        for (String[] p : command.getRequestParameters()) {
            values.put(p[0], p[2].startsWith("@") ? resolve(p[2], form, selected) : p[2]);
        }
        for (String pair : typed) {
            String name = pair.substring(0, pair.indexOf('='));
            assertTrue(values.containsKey(name), "the command asks for " + name);
            values.put(name, pair.substring(pair.indexOf('=') + 1));
        }
        StringBuilder params = new StringBuilder();
        values.forEach((k, v) -> params.append(params.length() == 0 ? "" : "::").append(k).append('=').append(v));
        INTask task = TransportTestBase.task(params.toString());
        Object action = command.getActionClass().getDeclaredConstructor().newInstance();
        INBridge.containerINWebTask.addTask(task);
        try {
            if (action instanceof INAction a) {
                a.getPersonalAction().Run(task);
            } else {
                task.setCurrentStatus(((INActionBasicImplementation) action).RunAction(task, TransportTestBase.session));
            }
        } finally {
            INBridge.containerINWebTask.removeTask(task);
        }
        return task;
    }

    /** The cells, as text, of every sheet of the Excel file the task opens. */
    public static Map<String, List<List<String>>> sheets(INTask task) throws Exception {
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
}
