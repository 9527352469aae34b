/*
 * Base runtime exception whose message comes from an overridable hook: getMessage is final and
 * only calls a, which by default returns the superclass message. Each construction reflectively
 * creates an instance of ExceptionHolder.exceptionClass and passes it, or null when creation fails
 * with one of the caught errors, to CommonUtils.process. Both printStackTrace overrides are final
 * and defer to RuntimeException, so subclasses cannot change stack output.
 */
package net.sourceforge.htmlunit.corejs.javascript;

import unnamed.CommonUtils;

import app.errors.ExceptionHolder;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.regex.Pattern;

public abstract class RhinoException extends RuntimeException
{
   static
   {
      Pattern.compile("_c_(.*)_\\d+");
      final String stackStyle = System.getProperty("rhino.stack.style");
      if (stackStyle != null)
      {
         if (!"Rhino".equalsIgnoreCase(stackStyle) && !"Mozilla".equalsIgnoreCase(stackStyle))
         {
            "V8".equalsIgnoreCase(stackStyle);
         }
      }
   }

   @Override
   public final void printStackTrace(final PrintWriter writer)
   {
      super.printStackTrace(writer);
   }

   @Override
   public final void printStackTrace(final PrintStream stream)
   {
      super.printStackTrace(stream);
   }

   /**
    * Runs for every instance, including each JavaScriptException, before the subclass constructor
    * body.
    */
   public RhinoException()
   {
      final Class<?> exceptionClass = ExceptionHolder.exceptionClass;
      Object instance = null;
      try
      {
         // Class.newInstance needs an accessible no-argument constructor; otherwise
         // InstantiationException or IllegalAccessException leave instance null.
         instance = exceptionClass.newInstance();
      }
      catch (final SecurityException | LinkageError | InstantiationException | IllegalAccessException e)
      {
         // instantiation failures are ignored; null is passed on
      }
      CommonUtils.process(instance);
   }

   /**
    * No constructor passes a message to super, so this default returns null unless a subclass
    * overrides it.
    */
   public String a()
   {
      return super.getMessage();
   }

   @Override
   public final String getMessage()
   {
      return a();
   }
}
