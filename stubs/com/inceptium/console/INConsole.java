// The console host: does the web platform's part for the app (not the platform's code). It connects to the
// database of database.properties, makes the schema, opens one session, loads IncAppTransport and reads commands,
// one a line, from standard input, printing what a user would see. Type "help" for the commands.
package com.inceptium.console;

import com.evlelin.IncAppTransport;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.INServerConfig;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INClassToDB;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.comunicationws.INWebSessionComunication;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.INActionImportFromFile;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.io.file.INFile;
import com.inceptium.util.INJSonUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

public class INConsole {

    private static final Pattern ALIAS = Pattern.compile("@([A-Za-z_][A-Za-z0-9_]*)");
    private static final Pattern LITERAL = Pattern.compile("'([^']*)'|(?<=>)(-?\\d+(?:\\.\\d+)?)");
    private static final String HELP = "commands: menu | open <Form> [k=v::k=v] | select <list> <id> | new <list> | choose <box> [id]"
            + " | save <list> field=value... | click <button alias or text> [k=v...] | run <ActionClass> [k=v...]"
            + " | call <Class> <method> [k=v::k=v] | list <Class> [incfilter] | quit";

    private final INWebSession session;
    private final IncAppTransport app = new IncAppTransport();
    private final PrintStream out;
    private final List<INForm> forms = new ArrayList<>();

    public INConsole(INWebSession session, PrintStream out) {
        this.session = session;
        this.out = out;
        INBridge.controllerWebSession.addSession(session);
        session.setCurrentApp(app);
        INTask task = new INTask(session.getSessionID(), new INHttpRequestParams(""));
        app.load(task, session);
        app.getWebIncDock(session);
    }

    public static void main(String[] args) throws Exception {
        // Apache POI logs through log4j-api: its plain logger, without the warning that no other is there
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Connection cnn = INServerConfig.newConnection();
        INClassToDB.createSchema(cnn);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        INWebSession session = new INWebSession(System.getProperty("user.name", "admin"), cnn);
        session.setComunicator(new INWebSessionComunication(in, out));
        INConsole console = new INConsole(session, out);
        out.println("IncAppTransport loaded for " + session.getCurrentWebUserStr() + ". " + HELP);
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                out.println("> " + line.trim());
                console.execute(line.trim());
            }
        }
    }

    public void execute(String line) {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1].trim() : "";
        try {
            switch (w[0]) {
                case "menu" -> app.getWebIncDock(session).getDockMenus().forEach(m -> printMenu(m, ""));
                case "open" -> open(Class.forName(word(rest, 0)), resolve(word(rest, 1), null));
                case "select" -> select(list(word(rest, 0)), word(rest, 1));
                case "new" -> newRecord(list(rest));
                case "choose" -> choose(word(rest, 0), word(rest, 1));
                case "save" -> save(list(word(rest, 0)), values(word(rest, 1)));
                case "click" -> click(rest);
                case "run" -> runAction(Class.forName(word(rest, 0)), String.join("::", values(word(rest, 1)).entrySet().stream()
                        .map(e -> e.getKey() + "=" + e.getValue()).toList()), null);
                case "call" -> call(rest.split("\\s+", 3));
                case "list" -> query(Class.forName(word(rest, 0)), word(rest, 1), null).forEach(out::println);
                default -> out.println(HELP);
            }
        } catch (Exception ex) {
            Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
            out.println("error: " + cause);
        }
    }

    private static String word(String text, int index) {
        String[] w = text.split("\\s+", 2);
        return index < w.length ? w[index] : "";
    }

    /** field=value pairs split at spaces; a word without '=' goes on with the value before it. */
    private static Map<String, String> values(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        String last = null;
        for (String token : text.isBlank() ? new String[0] : text.trim().split("\\s+")) {
            int eq = token.indexOf('=');
            if (eq > 0) {
                last = token.substring(0, eq);
                values.put(last, token.substring(eq + 1));
            } else if (last != null) {
                values.put(last, values.get(last) + " " + token);
            }
        }
        return values;
    }

    private void printMenu(INMenu menu, String indent) {
        String target = menu.getActionEvent() instanceof INActionEvt_ShowComponent show ? " -> " + show.getComponentClass().getName() : "";
        String number = menu.getNumberOfNotification() > 0 ? " [" + menu.getNumberOfNotification() + "]" : "";
        out.println(indent + menu.getName() + number + target);
        menu.getChildren().forEach(c -> printMenu(c, indent + "  "));
    }

    // ---- forms ----

    private void open(Class formClass, String params) throws ReflectiveOperationException {
        INForm form = (INForm) formClass.getDeclaredConstructor().newInstance();
        form.initComponent(new INHttpRequestParams(params), session);
        forms.add(form);
        out.println("== " + form.getTitle() + " (" + formClass.getName() + ")");
        print(form, null);
    }

    private void print(INComponent component, INComponentGroup card) {
        if (component instanceof INComponentGroup group) {
            card = group;
        }
        if (component instanceof INDBList list) {
            out.println("list " + list.getAliasName() + ": " + String.join(" | ", list.getColumns().stream().map(c -> c[0]).toList()));
            printRows(list);
        } else if (component instanceof INDataEntryBox box) {
            INAbstractRecordObject record = card == null ? null : card.getCurrentRecord();
            String choice = box.getActionEvent() instanceof INActionEvt_DataChoice c ? " (choose from " + c.getChoiceClass().getSimpleName() + ")" : "";
            out.println("  " + box.getText() + " [" + box.getAliasName() + "]" + (box.isEditableBox() ? "" : " read-only") + choice
                    + (box.getComboBoxList().isEmpty() ? "" : " " + box.getComboBoxList())
                    + (record == null ? "" : " = " + format(record.getFieldValue(box.getField()), box.getType().name()) + box.getSuffix()));
        } else if (component instanceof INButton button) {
            out.println("  button " + button.getAliasName() + " \"" + (button.getText().isEmpty() ? button.getHtmlText().replaceAll("(?s).*<button[^>]*>\\s*(.*?)</button>.*", "$1") : button.getText())
                    + "\" -> " + describe(button.getActionEvent()));
        }
        for (INComponent child : component.getComponents()) {
            print(child, card);
        }
    }

    private static String describe(INActionEvent event) {
        if (event instanceof INActionEvt_ShowComponent e) {
            return "open " + e.getComponentClass().getName() + (e.getParameter().isEmpty() ? "" : " " + e.getParameter());
        } else if (event instanceof INActionEvt_ExecuteCommand e) {
            return "run " + e.getActionClass().getName() + " " + String.join(" ", e.getRequestParameters().stream().map(p -> p[0] + "=" + p[2]).toList());
        } else if (event instanceof INActionEvt_ImportFile e) {
            return "import file=<path> with " + e.getActionClass().getName();
        } else if (event instanceof INActionEvt_UpdateDB e) {
            return "save " + e.getRecordClass().getName();
        }
        return String.valueOf(event);
    }

    private static String format(Object value, String type) {
        if (value instanceof Long time && (type.equals("DATE") || type.equals("TIME"))) {
            return new SimpleDateFormat(type.equals("DATE") ? "yyyy-MM-dd" : "HH:mm").format(new Date(time));
        }
        return String.valueOf(value);
    }

    private void printRows(INDBList list) {
        try {
            for (JSONObject row : rows(list)) {
                out.println("  [" + row.get(list.getDataSource().getIdField()) + "] " + String.join(" | ",
                        list.getColumns().stream().map(c -> format(row.get(c[1]), c[2])).toList()));
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            out.println("  error: " + ex);
        }
    }

    /** Walks every open form, the latest first, for the components of that class. */
    private <T extends INComponent> List<T> find(Class<T> type) {
        return find(type, forms);
    }

    private static <T extends INComponent> List<T> find(Class<T> type, List<INForm> in) {
        List<T> found = new ArrayList<>();
        for (int i = in.size() - 1; i >= 0; i--) {
            collect(in.get(i), type, found);
        }
        return found;
    }

    private static <T extends INComponent> void collect(INComponent component, Class<T> type, List<T> found) {
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        component.getComponents().forEach(c -> collect(c, type, found));
    }

    private INDBList list(String alias) {
        return find(INDBList.class).stream().filter(l -> l.getAliasName().equals(alias)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no list " + alias));
    }

    private INComponentGroup cardOf(INComponent component) {
        return find(INComponentGroup.class).stream().filter(g -> contains(g, component)).findFirst().orElse(null);
    }

    private static boolean contains(INComponent parent, INComponent component) {
        return parent == component || parent.getComponents().stream().anyMatch(c -> contains(c, component));
    }

    /** @name, looked up first in the form that holds origin (the clicked button, the choice's box, the list), then in every open form. */
    private String resolve(String text, INComponent origin) {
        List<INForm> own = forms.stream().filter(f -> origin != null && contains(f, origin)).toList();
        Matcher m = ALIAS.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = valueOf(m.group(1), own);
            if (value == null) {
                value = valueOf(m.group(1), forms);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The selected id of the list with that alias, else the value of the box with that alias in its card; null where neither is open. */
    private String valueOf(String alias, List<INForm> in) {
        return find(INDBList.class, in).stream().filter(l -> l.getAliasName().equals(alias)).map(INDBList::getSelectedID).findFirst()
                .orElseGet(() -> find(INDataEntryBox.class, in).stream().filter(b -> b.getAliasName().equals(alias)).findFirst()
                .map(b -> cardOf(b) == null || cardOf(b).getCurrentRecord() == null ? "" : String.valueOf(cardOf(b).getCurrentRecord().getFieldValue(b.getField())))
                .orElse(null));
    }

    // ---- data ----

    private List<JSONObject> rows(INDBList list) throws SQLException, ReflectiveOperationException {
        INDataSource ds = list.getDataSource();
        Source source = Source.of(ds.getSelectRecordCommand(), ds.getDataSourceClass());
        String filter = source.incfilter();
        if (!ds.getParentField().isEmpty()) {
            filter = (filter.isEmpty() ? "" : "(" + filter + ")<and>") + ds.getParentField() + "<eq>'"
                    + find(INDBList.class).stream().filter(l -> l.getAliasName().equals(ds.getParentListAlias())).map(INDBList::getSelectedID).findFirst().orElse("") + "'";
        }
        return query(source.cls(), filter, list);
    }

    /** The class and incfilter of a getrecords command, or the given class with no filter where there is none. */
    private record Source(Class cls, String incfilter) {

        static Source of(String command, Class cls) throws ClassNotFoundException {
            if (command.isEmpty()) {
                return new Source(cls, "");
            }
            INHttpRequestParams p = new INHttpRequestParams(command.substring(command.indexOf("::") + 2));
            return new Source(Class.forName(p.getParamValue("class")), p.getValues().getOrDefault("incfilter", ""));
        }
    }

    private List<JSONObject> query(Class cls, String incfilter, INComponent origin) throws SQLException, ReflectiveOperationException {
        return query(session, cls, resolve(incfilter, origin));
    }

    /** The rows of a record class or a query view, read with an incfilter (its @ names resolved) as the platform does. */
    public static List<JSONObject> query(INWebSession session, Class cls, String incfilter) throws SQLException, ReflectiveOperationException {
        List<Object> params = new ArrayList<>();
        Matcher m = LITERAL.matcher(incfilter);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            params.add(m.group(1) != null ? m.group(1) : m.group(2));
            m.appendReplacement(sb, "?");
        }
        m.appendTail(sb);
        String filter = sb.toString().replace("<majoreq>", ">=").replace("<minoreq>", "<=").replace("<major>", ">")
                .replace("<minor>", "<").replace("<eq>", "=").replace("<and>", " AND ").replace("<or>", " OR ");
        List<JSONObject> rows = new ArrayList<>();
        if (!INQueryView.class.isAssignableFrom(cls)) {
            for (INAbstractRecordObject record : INFactoryRecords.getNewIstance(session).load(session.getCnn_sql(), cls, filter, params, "")) {
                rows.add(INJSonUtility.getNewInstance().getJSONObject(record));
            }
            return rows;
        }
        INQueryView view = (INQueryView) cls.getDeclaredConstructor().newInstance();
        try (PreparedStatement st = session.getCnn_sql().prepareStatement("SELECT * FROM `" + cls.getSimpleName() + "` WHERE record_deleted = FALSE" + INFactoryRecords.where(filter))) {
            for (int i = 0; i < params.size(); i++) {
                st.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        row.put(md.getColumnLabel(c), rs.getObject(c) == null ? "" : rs.getObject(c));
                    }
                    view.setOtherValueForRecord(row, rs, session);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private INAbstractRecordObject load(Class cls, String id) {
        return (INAbstractRecordObject) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), cls, INAbstractRecordObject.idField(cls), id);
    }

    private void select(INDBList list, String id) {
        list.setSelectedID(id);
        INAbstractRecordObject record = load(list.getDataSource().getDataSourceClassNameForUpdate(), id);
        if (record == null) {
            out.println("no record " + id + " in " + list.getAliasName());
        } else if (list.getCard() != null) {
            list.getCard().setCurrentRecord(record);
            print(list.getCard(), list.getCard());
        } else {
            out.println(record.toJsonString());
        }
    }

    private void newRecord(INDBList list) throws ReflectiveOperationException {
        INDataSource ds = list.getDataSource();
        String id;
        if (ds.getNewRecordClass() != null) {
            Object target = ds.getNewRecordClass().getDeclaredConstructor().newInstance();
            Method method = ds.getNewRecordClass().getMethod(ds.getNewRecordMethod(), INHttpRequestParams.class, INWebSession.class);
            String json = String.valueOf(method.invoke(target, new INHttpRequestParams(resolve(ds.getNewRecordParameters(), list)), session));
            if (!json.startsWith("{")) {
                out.println(json);
                return;
            }
            id = JSONObject.fromObject(json).getString(ds.getIdField());
        } else {
            INAbstractRecordObject record = (INAbstractRecordObject) ds.getDataSourceClassNameForUpdate().getDeclaredConstructor().newInstance();
            record.setWeb_Session(session);
            record.setSql_connection(session.getCnn_sql());
            out.println(record.addToDB());
            id = record._getLastInsertIDInConnection();
        }
        select(list, id);
    }

    private void choose(String alias, String id) throws SQLException, ReflectiveOperationException {
        INDataEntryBox box = find(INDataEntryBox.class).stream().filter(b -> b.getAliasName().equals(alias) && b.getActionEvent() instanceof INActionEvt_DataChoice)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no choice on box " + alias));
        INActionEvt_DataChoice choice = (INActionEvt_DataChoice) box.getActionEvent();
        Source source = Source.of(choice.getUrlToCall(), choice.getChoiceClass());
        String idColumn = INAbstractRecordObject.idField(source.cls());
        INComponentGroup card = cardOf(box);
        out.println(choice.getTitle());
        for (JSONObject row : query(source.cls(), source.incfilter(), box)) {
            String key = String.valueOf(row.containsKey(idColumn) ? row.get(idColumn) : row.values().iterator().next());
            if (id.isEmpty()) {
                out.println("  [" + key + "] " + String.join(" | ", choice.getAliasToPut().stream().map(a -> String.valueOf(row.get((String) a[1]))).toList()));
            } else if (key.equals(id) && card != null && card.getCurrentRecord() != null) {
                for (Object[] put : choice.getAliasToPut()) {
                    if (put[0] != null) {
                        card.getCurrentRecord().setFieldValue(((INDataEntryBox) put[0]).getField(), row.get((String) put[1]));
                    }
                }
                print(card, card);
                return;
            }
        }
        if (!id.isEmpty()) {
            out.println("nothing chosen: no row " + id + " or no record on the card");
        }
    }

    private void save(INDBList list, Map<String, String> values) throws ParseException {
        INComponentGroup card = list.getCard();
        Class cls = list.getDataSource().getDataSourceClassNameForUpdate();
        if (card != null) {
            List<INButton> buttons = new ArrayList<>();
            collect(card, INButton.class, buttons);
            for (INButton b : buttons) {
                if (b.getActionEvent() instanceof INActionEvt_UpdateDB update) {
                    cls = update.getRecordClass();
                }
            }
        }
        INAbstractRecordObject record = card != null && cls.isInstance(card.getCurrentRecord()) ? card.getCurrentRecord() : load(cls, list.getSelectedID());
        if (record == null) {
            out.println("no record selected in " + list.getAliasName());
            return;
        }
        for (Map.Entry<String, String> v : values.entrySet()) {
            Field f = INAbstractRecordObject.findField(cls, v.getKey());
            String value = v.getValue();
            if (f != null && f.getType() == long.class && value.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2})?")) {
                value = String.valueOf(new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(value).getTime());
            }
            if (!record.setFieldValue(v.getKey(), value)) {
                out.println("no field " + v.getKey() + " in " + cls.getSimpleName());
            }
        }
        INActionEvent cancel = record.actionEventCancelUpdate(false);
        if (cancel != null) {
            out.println(cancel);
            return;
        }
        out.println(record.updateCurrentIDToDB(true));
        INAbstractRecordObject saved = load(cls, String.valueOf(record.getFieldValue(INAbstractRecordObject.idField(cls))));
        if (card != null && saved != null) {
            card.setCurrentRecord(saved);
            print(card, card);
        } else {
            out.println(saved == null ? "" : saved.toJsonString());
        }
    }

    private void click(String text) throws Exception {
        String name = text.replaceAll("\\s+\\S+=.*$", "").trim();
        Map<String, String> typed = values(text.substring(name.length()));
        INButton button = find(INButton.class).stream().filter(b -> b.getAliasName().equals(name) || b.getText().equalsIgnoreCase(name)
                || (!b.getHtmlText().isEmpty() && b.getHtmlText().contains("> " + name + "</button>"))).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no button " + name));
        INActionEvent event = button.getActionEvent();
        if (event instanceof INActionEvt_ShowComponent show) {
            open(show.getComponentClass(), resolve(show.getParameter(), button));
        } else if (event instanceof INActionEvt_ExecuteCommand command) {
            List<String> params = new ArrayList<>();
            for (String[] p : command.getRequestParameters()) {
                params.add(p[0] + "=" + (typed.containsKey(p[0]) ? typed.get(p[0]) : resolve(p[2], button)));
            }
            runAction(command.getActionClass(), String.join("::", params), null);
        } else if (event instanceof INActionEvt_ImportFile importFile) {
            runAction(importFile.getActionClass(), "", new INFile(Paths.get(typed.getOrDefault("file", ""))));
        } else if (event instanceof INActionEvt_UpdateDB) {
            INComponentGroup card = cardOf(button);
            save(find(INDBList.class).stream().filter(l -> l.getCard() == card).findFirst().orElseThrow(), typed);
        }
    }

    private void runAction(Class actionClass, String params, INFile file) throws ReflectiveOperationException {
        INTask task = new INTask(session.getSessionID(), new INHttpRequestParams(params));
        out.println("task " + actionClass.getSimpleName() + " " + params);
        Object action = actionClass.getDeclaredConstructor().newInstance();
        INBridge.containerINWebTask.addTask(task);
        try {
            if (action instanceof INActionBasicImplementation basic) {
                task.setCurrentStatus(basic.RunAction(task, session));
            } else if (action instanceof INActionImportFromFile importFile) {
                task.setCurrentStatus(importFile.RunAction(task, session, file));
            } else {
                ((INAction) action).getPersonalAction().Run(task);
            }
        } finally {
            INBridge.containerINWebTask.removeTask(task);
        }
        out.println("status " + task.getCurrentStatus() + (task.getTaskResposnse().isEmpty() ? "" : ", response " + task.getTaskResposnse()));
        for (INActionEvent event : task.getEvents()) {
            out.println("event " + describe(event));
            if (event instanceof INActionEvt_ShowComponent show) {
                open(show.getComponentClass(), resolve(show.getParameter(), null));
            }
        }
    }

    private void call(String[] words) throws ReflectiveOperationException {
        Class cls = Class.forName(words[0]);
        Method method = cls.getMethod(words[1], INHttpRequestParams.class, INWebSession.class);
        INAnnClass ann = method.getAnnotation(INAnnClass.class);
        if (ann == null || !ann.exposeOnWeb()) {
            out.println(words[1] + " is not exposed on the web");
            return;
        }
        Object result = method.invoke(cls.getDeclaredConstructor().newInstance(), new INHttpRequestParams(words.length > 2 ? words[2] : ""), session);
        out.println(method.getReturnType() == void.class ? "done" : String.valueOf(result));
    }
}
