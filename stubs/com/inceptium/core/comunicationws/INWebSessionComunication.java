// Stand-in for the platform's channel that asks the session's user a question and waits for the answer;
// here the user answers on a text stream (the console's standard input).
package com.inceptium.core.comunicationws;

import com.inceptium.core.comunicationws.choicelist.INWebSessionCommand_ChoiceFromList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

public class INWebSessionComunication {

    private final BufferedReader in;
    private final PrintStream out;

    public INWebSessionComunication(BufferedReader in, PrintStream out) {
        this.in = in;
        this.out = out;
    }

    public String sendRequestCommand(INWebSessionCommand_ChoiceFromList command, int timeoutSeconds) {
        out.println(command.getCommandTitle());
        command.getItems().forEach((code, description) -> out.println("  " + code + "  " + description));
        try {
            String line = in.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException ex) {
            return "";
        }
    }

    public void closeComunicator() {
    }
}
