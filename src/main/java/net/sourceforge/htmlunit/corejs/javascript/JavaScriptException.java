/*
 * getMessage here always yields the text null, never a null reference.
 */
package net.sourceforge.htmlunit.corejs.javascript;

public class JavaScriptException extends RhinoException
{
   @Override
   public final String a()
   {
      return "null";
   }
}
