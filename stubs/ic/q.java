// Stands in for the BillingEventListener of the google-play-billing wrapper library (see ic.p_2).
package ic;

import java.util.List;

public interface q {
    void a(kc.d_2 purchase);

    void b(kc.d_2 purchase);

    void c(jc.a_2 productType, List<kc.d_2> purchases);

    void d(p_2 connector, kc.a_2 response);

    void e(List<kc.d_2> purchases);

    void f(List<kc.c_2> products);
}
