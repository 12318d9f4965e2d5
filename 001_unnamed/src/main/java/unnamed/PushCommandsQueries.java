/*
 * Builds statements for PushCommands, where each command name is unique and its state is stored as
 * the text '1' or '0'.
 */
package unnamed;

import java.util.ArrayList;

public class PushCommandsQueries {

    public static String createPushCommandsTable() {
        // The statement has no IF NOT EXISTS clause, so it fails if the table already exists.
        return "create table PushCommands (_id integer primary key autoincrement , command text unique , state text);";
    }

    /**
     * Changes only an existing row; an unknown command updates nothing.
     */
    public static String updatePushCommandState(String command, boolean enabled) {
        String baseQuery = "UPDATE PushCommands SET ";
        return (baseQuery + "state = ") + "'" + (enabled ? "1" : "0") + "' WHERE command= '" + escapeLiteral(command) + "'";
    }

    public static String selectPushCommand(String command) {
        return "SELECT * FROM PushCommands WHERE command = '" + escapeLiteral(command) + "'";
    }

    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
