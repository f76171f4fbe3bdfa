// Stand-in for android.databinding.DataBindingComponent, which the data binding annotation
// processor normally generates for the app (the app's binding adapters are all static, so it
// declares nothing).
package android.databinding;

public interface DataBindingComponent {
}
