package app.callbacks;

import com.talsano.vpn.ui.MainActivity;

import o.Q0_2;

public final class MainActivityCheck implements Q0_2 {

    public final MainActivity activity;
    
    public MainActivityCheck(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean d() {
        return MainActivity.checkState(activity);
    }
}
