package galvovia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/** Starts the stand-in server with the plug-in in a fresh folder and plays console lines on it. */
public abstract class ConsoleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Console console;

    /** Starts the server, or stops and starts it again on the same folder. */
    protected GalvoVia start() throws Exception {
        if (console != null) {
            console.stop();
        }
        console = new Console(new File(tmp.getRoot(), "run"), new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        }));
        return plugin();
    }

    @After
    public void stop() {
        if (console != null) {
            console.stop();
        }
    }

    protected GalvoVia plugin() {
        return (GalvoVia) console.plugin;
    }

    protected void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    protected List<String> log() {
        return console.server.getLog();
    }

    /** True when a console line since the mark contains the text. */
    protected boolean said(int mark, String text) {
        List<String> log = log();
        for (int i = mark; i < log.size(); i++) {
            if (log.get(i).contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected int mark() {
        return log().size();
    }

    /** Does the action and gives what handlers threw meanwhile. */
    protected String thrown(Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setErr(new PrintStream(b));
        try {
            action.run();
        } finally {
            System.setErr(old);
        }
        return b.toString();
    }

    /**
     * Admin Op sets the lobby at the default spawn and arena sw1 (template tpl): spawns "1" and "2",
     * a chest, a death spawn, an access sign and 2 players to start; the server is then restarted
     * so that the start loads it all.
     */
    protected GalvoVia arena(boolean levels) throws Exception {
        start();
        run("world tpl", "setblock tpl 2 65 2 STONE", "setblock world 0 65 3 WALL_SIGN",
                "join Op", "op Op", "Op /galvovia setlobby", "Op /galvovia setaccess sw1",
                "Op /galvovia createarena tpl sw1", "Op /galvovia setminplayers sw1 2",
                "Op /galvovia islevels sw1 " + levels,
                "Op tp tpl 0.5 64 0.5", "Op /galvovia setspawn sw1 1",
                "Op tp tpl 4.5 64 0.5", "Op /galvovia setspawn sw1 2",
                "Op tp tpl 2.5 64 0.5 0 0", "Op /galvovia setchest sw1 1",
                "Op tp tpl 2.5 70 2.5", "Op /galvovia setspawndied sw1",
                "Op /galvovia save tpl", "quit Op");
        return start();
    }
}
