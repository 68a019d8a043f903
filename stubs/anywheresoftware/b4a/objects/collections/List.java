// Stands in for the runtime's List.
package anywheresoftware.b4a.objects.collections;

/**
 * Wraps an ArrayList that Initialize creates and replaces.
 */
public class List {
	java.util.List<Object> list;

	public void Initialize() {
		list = new java.util.ArrayList<>();
	}
	public void Add(Object item) {
		list.add(item);
	}
	public int getSize() {
		return list.size();
	}
	public Object Get(int index) {
		return list.get(index);
	}
}
