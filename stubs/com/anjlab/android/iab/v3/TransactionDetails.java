// Stand-in for the anjlab In-App Billing v3 library's purchase record (not on Maven Central); the
// billing stand-in never completes a purchase, so no instance is ever made.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
