// Stands in for the HttpUtils2 service module; httpjob does its work.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
