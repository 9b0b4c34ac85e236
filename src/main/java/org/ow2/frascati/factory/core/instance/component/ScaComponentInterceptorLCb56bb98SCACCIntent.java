package org.ow2.frascati.factory.core.instance.component;

import java.lang.reflect.Method;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

import org.eclipse.stp.sca.Component;
import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

// Automatically generated code : DO NOT EDIT IT
public class ScaComponentInterceptorLCb56bb98SCACCIntent extends TinfiComponentInterceptor<ScaComponent> implements ScaComponent,Interceptor {

  public ScaComponentInterceptorLCb56bb98SCACCIntent(){}
  public ScaComponentInterceptorLCb56bb98SCACCIntent(Object o){setFcItfDelegate(o);}
/*--
 * LifeCycle intent handler
 */
private SCALifeCycleControllerImpl _lc;
  private static Method[] METHODS = null;
  static {
    try {
      METHODS =  new Method[] {ScaComponent.class.getMethod("create", new Class[] {Component.class }), ScaComponent.class.getMethod("create", new Class[] {Composite.class }) };
    } catch(NoSuchMethodException exc) { throw new TinfiRuntimeException(exc); }
  }


  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
    Object lc = ic.getInterface("lifecycle-controller");
    if(lc instanceof SCALifeCycleControllerImpl == false) {
      while(lc instanceof Interceptor) { lc = ((Interceptor) lc).getFcItfDelegate();}
    }
    _lc = (SCALifeCycleControllerImpl) lc;
    initIntentHandlersMap(METHODS);
    super.initFcController(ic);
  }


  public Object clone() {
    ScaComponentInterceptorLCb56bb98SCACCIntent clone = new ScaComponentInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
    clone._lc = _lc;
    initFcClone(clone);
    return clone;
  }



    public org.objectweb.fractal.api.Component  create(Component arg0 ) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
List<IntentHandler>  handlers;
synchronized(_lc) {
  if(_lc.fcState != 2) {
    _lc.incrementFcInvocationCounter();
  } else {
    ++(_lc.fcInvocationCounter);
  }
}
try {
ScaComponent impl = pushFcAndGet("components",ScaComponent.class,this);
try {
      handlers = intentHandlersMap.get(METHODS[0]);
      try {
        if(handlers.size() == 0) {
          org.objectweb.fractal.api.Component ret0= 
          impl.create(arg0);
        return ret0;
        } else {
          ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
          Interface itf = getFcItf();
          IntentJoinPointImpl<ScaComponent> ijp = new ScaComponentInterceptorLCb56bb98SCACCIntent.IntentJoinPointImplForMethod0();
          ijp.init(handlers,compctx,itf, impl, METHODS[0],new Object[] {arg0});
          org.objectweb.fractal.api.Component returnValue = (org.objectweb.fractal.api.Component)
          ijp.proceed();
          return returnValue;
        }
      } catch(Throwable t) {
        if (t instanceof NotSupportedException) throw (NotSupportedException)
        t;
        if (t instanceof org.ow2.frascati.factory.core.instance.InstantiationException) throw (org.ow2.frascati.factory.core.instance.InstantiationException)
        t;
        if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)
        t;
        throw new TinfiRuntimeException(t);
      }
} finally {
  releaseFcAndPop(impl,false);
}
} finally {
  synchronized(_lc) {
    if(_lc.fcState != 2) {
      _lc.decrementFcInvocationCounter();
    } else {
      --(_lc.fcInvocationCounter);
    }
  }
}
    }

    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaComponent> {

    public Object proceed() throws Throwable {
        if(index == handlers.size()) return intentTarget.create(
      (Component) intentMethodArguments[0]      );
        return super.proceed();
    }
    }

    public org.objectweb.fractal.api.Component  create(Composite arg0 ) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
List<IntentHandler>  handlers;
synchronized(_lc) {
  if(_lc.fcState != 2) {
    _lc.incrementFcInvocationCounter();
  } else {
    ++(_lc.fcInvocationCounter);
  }
}
try {
ScaComponent impl = pushFcAndGet("components",ScaComponent.class,this);
try {
      handlers = intentHandlersMap.get(METHODS[1]);
      try {
        if(handlers.size() == 0) {
          org.objectweb.fractal.api.Component ret0= 
          impl.create(arg0);
        return ret0;
        } else {
          ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
          Interface itf = getFcItf();
          IntentJoinPointImpl<ScaComponent> ijp = new ScaComponentInterceptorLCb56bb98SCACCIntent.IntentJoinPointImplForMethod1();
          ijp.init(handlers,compctx,itf, impl, METHODS[1],new Object[] {arg0});
          org.objectweb.fractal.api.Component returnValue = (org.objectweb.fractal.api.Component)
          ijp.proceed();
          return returnValue;
        }
      } catch(Throwable t) {
        if (t instanceof NotSupportedException) throw (NotSupportedException)
        t;
        if (t instanceof org.ow2.frascati.factory.core.instance.InstantiationException) throw (org.ow2.frascati.factory.core.instance.InstantiationException)
        t;
        if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)
        t;
        throw new TinfiRuntimeException(t);
      }
} finally {
  releaseFcAndPop(impl,false);
}
} finally {
  synchronized(_lc) {
    if(_lc.fcState != 2) {
      _lc.decrementFcInvocationCounter();
    } else {
      --(_lc.fcInvocationCounter);
    }
  }
}
    }

    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<ScaComponent> {

    public Object proceed() throws Throwable {
        if(index == handlers.size()) return intentTarget.create(
      (Composite) intentMethodArguments[0]      );
        return super.proceed();
    }
    }



}
