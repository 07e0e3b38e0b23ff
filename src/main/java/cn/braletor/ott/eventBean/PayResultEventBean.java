package cn.braletor.ott.eventBean;

/** Posted by the pay page when a payment has finished. */
public class PayResultEventBean {
}
