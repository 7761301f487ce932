// Stand-in for the registry app's document management, named here only as a logger name.
package com.eterea.data.docmanag;

public class DocumentManagement {
}
