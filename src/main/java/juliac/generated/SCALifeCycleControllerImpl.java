package juliac.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.TinfiRuntimeException;

/**
 * Life cycle controller. The interceptors of a primitive count the running calls in
 * {@link #fcInvocationCounter} under this controller's monitor; a call on a component that is not
 * started waits until it is, and stopping waits for the running calls to end. A composite starts
 * and stops its sub-components.
 */
public class SCALifeCycleControllerImpl implements LifeCycleCoordinator, Controller {

    /** 0 stopped, 1 stopping, 2 started. */
    public int fcState;

    /** The number of running calls. */
    public int fcInvocationCounter;

    private ContentController contentController;

    public void initFcController(InitializationContext ic) {
        contentController = (ContentController) ic.interfaces.get("content-controller");
    }

    public String getFcState() {
        return fcState == 2 ? STARTED : STOPPED;
    }

    public void startFc() throws IllegalLifeCycleException {
        if (contentController != null) {
            for (Component c : contentController.getFcSubComponents()) {
                try {
                    Fractal.getLifeCycleController(c).startFc();
                } catch (NoSuchInterfaceException e) {
                    // A sub-component without life cycle is always started.
                }
            }
        }
        setFcStarted();
    }

    public void stopFc() throws IllegalLifeCycleException {
        setFcStopping(null);
        setFcStopped();
        if (contentController != null) {
            for (Component c : contentController.getFcSubComponents()) {
                try {
                    Fractal.getLifeCycleController(c).stopFc();
                } catch (NoSuchInterfaceException e) {
                    // A sub-component without life cycle is never stopped.
                }
            }
        }
    }

    public synchronized boolean setFcStarted() {
        if (fcState == 2) {
            return false;
        }
        fcState = 2;
        notifyAll();
        return true;
    }

    public synchronized void setFcStopping(LifeCycleCoordinator coordinator) {
        if (fcState == 2) {
            fcState = 1;
        }
    }

    /** Waits for the running calls to end, then stops. */
    public synchronized boolean setFcStopped() throws IllegalLifeCycleException {
        if (fcState == 0) {
            return false;
        }
        while (fcInvocationCounter > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalLifeCycleException("Interrupted while waiting for the running calls");
            }
        }
        fcState = 0;
        return true;
    }

    public boolean fcActivated(LifeCycleCoordinator coordinator) {
        return true;
    }

    public void fcInactivated(LifeCycleCoordinator coordinator) {
    }

    /** Called under this monitor by a call on a component that is not started: waits until it is. */
    public synchronized void incrementFcInvocationCounter() {
        while (fcState != 2) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new TinfiRuntimeException("Interrupted while waiting for the component to start", e);
            }
        }
        ++fcInvocationCounter;
    }

    /** Called under this monitor when a call ends on a component that is not started. */
    public synchronized void decrementFcInvocationCounter() {
        --fcInvocationCounter;
        notifyAll();
    }
}
