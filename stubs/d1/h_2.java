// Stand-in for the shrunk library class d1.h_2, which no registry here serves.
// AppState only holds a field of it, so it is empty.
package d1;

public class h_2 {
}
