package privavio.gntools;

import java.util.EventListener;

////Class BCDEventListener////

public interface BCDEventListener extends EventListener {

    /******************************************
     *
     *       FUNCTION   Perform Action
     *
     ******************************************/
    void actionPerformed(BCDEvent evt);
}
