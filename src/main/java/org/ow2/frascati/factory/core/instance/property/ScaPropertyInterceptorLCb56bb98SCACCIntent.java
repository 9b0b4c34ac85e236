package org.ow2.frascati.factory.core.instance.property;

import java.lang.reflect.Method;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * This works like the plain intent interceptor, but it also counts invocations on the lifecycle
 * controller and fetches the target for each call with pushFcAndGet.
 */
public class ScaPropertyInterceptorLCb56bb98SCACCIntent
  extends TinfiComponentInterceptor<ScaProperty>
  implements ScaProperty, Interceptor {

  /**
   *  Constructor.
   */
  public ScaPropertyInterceptorLCb56bb98SCACCIntent() {}

  /**
   *  Constructor.
   */
  public ScaPropertyInterceptorLCb56bb98SCACCIntent(final Object _o) {
    setFcItfDelegate(_o);
  }

  /**
   *  Initializes this controller with the given initialization context.
   */
  @Override
  public void initFcController(
    final InitializationContext _ic)
    throws org.objectweb.fractal.api.factory.InstantiationException {
    // Initializes this controller with the given initialization context.
    Object olc = _ic.getInterface("lifecycle-controller");
    // The lifecycle-controller interface may be wrapped in interceptors. Delegates are followed
    // until a non-interceptor is reached.
    if( !(olc instanceof SCALifeCycleControllerImpl) ) {
      while( olc instanceof Interceptor ) {
        olc = ((Interceptor)olc).getFcItfDelegate();
      }
    }
      // If the unwrapped object is not an SCALifeCycleControllerImpl, this cast throws
      // ClassCastException.
      _lc = (SCALifeCycleControllerImpl)olc;
    initIntentHandlersMap(METHODS);
    super.initFcController(_ic);
  }

  /**
   *  Clones this controller. The clone shares the delegate and the
   * 	lifecycle controller of this controller.
   *
   *  @return  the clone.
   *
   */
  @Override
  public java.lang.Object clone() {
    // clones this controller.
    ScaPropertyInterceptorLCb56bb98SCACCIntent clone = 
      new ScaPropertyInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
    // The clone shares the same lifecycle controller, so calls through either one update the same
    // counter.
    clone._lc = _lc;
    initFcClone(clone);
    return clone;
  }

  /*
   *  Gets the methods defined in ScaProperty
   */
  private static Method[] METHODS;
  static {
    try {
      METHODS = new Method[] {
        ScaProperty.class.getMethod(
        "setProperty",new Class<?>[]{Property.class, Component.class}),
        ScaProperty.class.getMethod(
        "setProperty",new Class<?>[]{PropertyValue.class, Component.class})};
    }
    catch(final NoSuchMethodException exc) {
      throw new TinfiRuntimeException(exc);
    }
  }
  
  /**
   *  Implementation of the {@link ScaProperty} interface.
   */
  public void setProperty(Property property, Component component)
    throws org.ow2.frascati.factory.core.instance.property.PropertyException {
    // The counter is raised under the controller's lock before the call and lowered in the outer
    // finally, so every exit undoes it, including exceptions. When fcState is 2 the field is
    // changed directly; otherwise the controller's method is used.
    synchronized( _lc ) {
      if (_lc.fcState
        != 2)
        _lc.incrementFcInvocationCounter();
      else 
        _lc.fcInvocationCounter++;
    }
    try {
      // The target is looked up by the name "property" for each call. The inner finally releases
      // it with releaseFcAndPop.
      ScaProperty i = 
        pushFcAndGet(
          "property",ScaProperty.class,this);
      try {
        final List<IntentHandler> intentHandlers = 
          intentHandlersMap.get(METHODS[0]);
        try {
          if ((intentHandlers.size()) == 0)
            i.setProperty(property,component);
          else {
            ReconfigurableComponentContext compctx = 
              getFcCompCtxCtrlItf();
            Interface itf = getFcItf();
            IntentJoinPointImpl<ScaProperty> ijp = 
              new IntentJoinPointImplForMethod0();
            ijp.init(
              intentHandlers,
              compctx,itf,i,METHODS[0],
              new Object[]{property,component});
            final Object ret = ijp.proceed();
          }
        }
        catch(final Throwable _t) {
          if(_t instanceof org.ow2.frascati.factory.core.instance.property.PropertyException)
            throw (org.ow2.frascati.factory.core.instance.property.PropertyException)_t;
          else if(_t instanceof java.lang.RuntimeException) 
            throw(java.lang.RuntimeException)_t;
          else 
            throw new TinfiRuntimeException(_t);
        }
      }
      finally {
        // Release happens after the handlers finish, even when they throw, and before the counter
        // is lowered.
        releaseFcAndPop(i, false);
      }
    }
    finally {
      // This check must mirror the increment above: the same state test picks field access or the
      // method.
      synchronized( _lc ) {
        if (_lc.fcState
          != 2)
          _lc.decrementFcInvocationCounter();
        else 
          _lc.fcInvocationCounter--;
      }
    }
  }
  
  /**
   *  Implementation of the {@link ScaProperty} interface.
   */
  public void setProperty(
      PropertyValue property, Component component)
    throws org.ow2.frascati.factory.core.instance.property.PropertyException {
    // This is the same counting and dispatch as the Property overload, using METHODS[1].
    synchronized( _lc ) {
      if (_lc.fcState
        != 2)
        _lc.incrementFcInvocationCounter();
      else 
        _lc.fcInvocationCounter++;
    }
    try {
      ScaProperty i = 
        pushFcAndGet(
          "property",ScaProperty.class,this);
      try {
        final List<IntentHandler> intentHandlers = 
          intentHandlersMap.get(METHODS[1]);
        try {
          if ((intentHandlers.size()) == 0)
            i.setProperty(property,component);
          else {
            ReconfigurableComponentContext compctx = 
              getFcCompCtxCtrlItf();
            Interface itf = getFcItf();
            IntentJoinPointImpl<ScaProperty> ijp = 
              new IntentJoinPointImplForMethod1();
            ijp.init(
              intentHandlers,
              compctx,itf,i,METHODS[1],
              new Object[]{property, component});
            final Object ret = ijp.proceed();
          }
        }
        catch(final Throwable _t) {
          if(_t instanceof org.ow2.frascati.factory.core.instance.property.PropertyException)
            throw (org.ow2.frascati.factory.core.instance.property.PropertyException)_t;
          else if(_t instanceof java.lang.RuntimeException) 
            throw(java.lang.RuntimeException)_t;
          else 
            throw new TinfiRuntimeException(_t);
        }
      }
      finally {
        releaseFcAndPop(i, false);
      }
    }
    finally {
      synchronized( _lc ) {
        if (_lc.fcState
          != 2)
          _lc.decrementFcInvocationCounter();
        else 
          _lc.fcInvocationCounter--;
      }
    }
  }
  
  /*
   *  Lifecycle controller.
   */
  private SCALifeCycleControllerImpl _lc = null;
  
  /**
   *  This is the IntentJoinPoint's implementation class for the setProperty()
   * 		 method of the "org.ow2.frascati.factory.core.instance.property.ScaProperty" interface.
   */
  private final static class IntentJoinPointImplForMethod0
    extends IntentJoinPointImpl<ScaProperty> {

    /**
     *  Dispatches to the base component method when the interception is over. 
     * 		 In that case, it is parameterized by the arguments in each IntentJoinPoint 
     * 		 instance and returns null. Otherwise, 
     * 		 dispatches to the next intent handler to be executed.
     */
    public Object proceed ()
      throws Throwable {
      // Once all handlers have run, the stored arguments go to the target fetched for this call.
      if (index == handlers.size())
        // dispatches with arguments
        intentTarget
          .setProperty(
            (Property)intentMethodArguments[0],
            (Component)intentMethodArguments[1]);
      else 
        // dispatches to the next intent handler
        return super.proceed();
      return null;
    }
  }

  /**
   *  This is the IntentJoinPoint's implementation class for the setProperty()
   * 		 method of the "org.ow2.frascati.factory.core.instance.property.ScaProperty" interface.
   */
  private final static class IntentJoinPointImplForMethod1
    extends IntentJoinPointImpl<ScaProperty> {

    /**
     *  Dispatches to the base component method when the interception is over. 
     * 		 In that case, it is parameterized by the arguments in each IntentJoinPoint 
     * 		 instance and returns null. Otherwise, 
     * 		 dispatches to the next intent handler to be executed.
     */
    public Object proceed ()
      throws Throwable {
      // This is the final dispatch for the PropertyValue overload, reached after the last handler.
      if (index == handlers.size())
        // dispatches with arguments
        intentTarget
          .setProperty(
            (PropertyValue)intentMethodArguments[0],
            (Component)intentMethodArguments[1]);
      else 
        // dispatches to the next intent handler
        return super.proceed();
      return null;
    }
  }

}
