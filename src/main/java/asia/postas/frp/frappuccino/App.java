/*
 * Keeps a static reference to the application object when constructed.
 */
package asia.postas.frp.frappuccino;

import android.app.Application;

public final class App extends Application {

    static public App instance;

    public App() {
        super();
        instance = this;
    }

}
