package org.ow2.frascati.factory.core.instance.implementation;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.stp.sca.Implementation;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

// Automatically generated code : DO NOT EDIT IT
public class ScaImplementationInterceptorIntent extends TinfiComponentInterceptor<ScaImplementation> implements ScaImplementation,Interceptor {

  public ScaImplementationInterceptorIntent(){}
  public ScaImplementationInterceptorIntent(Object o){setFcItfDelegate(o);}
  private static Method[] METHODS = null;
  static {
    try {
      METHODS =  new Method[] {ScaImplementation.class.getMethod("create", new Class[] {Implementation.class,ComponentType.class }), ScaImplementation.class.getMethod("getImplementationID", new Class[] {}) };
    } catch(NoSuchMethodException exc) { throw new TinfiRuntimeException(exc); }
  }




  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
    initIntentHandlersMap(METHODS);
    super.initFcController(ic);
  }


  public Object clone() {
    ScaImplementationInterceptorIntent clone = new ScaImplementationInterceptorIntent(getFcItfDelegate());
    initFcClone(clone);
    return clone;
  }



    public Component  create(Implementation arg0, ComponentType arg1 ) throws ImplementationException, NotSupportedException {
List<IntentHandler>  handlers;
      handlers = intentHandlersMap.get(METHODS[0]);
      try {
        if(handlers.size() == 0) {
          Component ret0= 
          impl.create(arg0,arg1);
        return ret0;
        } else {
          ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
          Interface itf = getFcItf();
          IntentJoinPointImpl<ScaImplementation> ijp = new ScaImplementationInterceptorIntent.IntentJoinPointImplForMethod0();
          ijp.init(handlers,compctx,itf, impl, METHODS[0],new Object[] {arg0,arg1});
          Component returnValue = (Component)
          ijp.proceed();
          return returnValue;
        }
      } catch(Throwable t) {
        if (t instanceof ImplementationException) throw (ImplementationException)
        t;
        if (t instanceof NotSupportedException) throw (NotSupportedException)
        t;
        if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)
        t;
        throw new TinfiRuntimeException(t);
      }
    }

    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaImplementation> {

    public Object proceed() throws Throwable {
        if(index == handlers.size()) return intentTarget.create(
      (Implementation) intentMethodArguments[0]      ,      (ComponentType) intentMethodArguments[1]      );
        return super.proceed();
    }
    }

    public String  getImplementationID() {
List<IntentHandler>  handlers;
      handlers = intentHandlersMap.get(METHODS[1]);
      try {
        if(handlers.size() == 0) {
          String ret0= 
          impl.getImplementationID();
        return ret0;
        } else {
          ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
          Interface itf = getFcItf();
          IntentJoinPointImpl<ScaImplementation> ijp = new ScaImplementationInterceptorIntent.IntentJoinPointImplForMethod1();
          ijp.init(handlers,compctx,itf, impl, METHODS[1],new Object[] {});
          String returnValue = (String)
          ijp.proceed();
          return returnValue;
        }
      } catch(Throwable t) {
        if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)
        t;
        throw new TinfiRuntimeException(t);
      }
    }

    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<ScaImplementation> {

    public Object proceed() throws Throwable {
        if(index == handlers.size()) return intentTarget.getImplementationID(
      );
        return super.proceed();
    }
    }



}
