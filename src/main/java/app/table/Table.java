/*
 * Describes named tabular data with sized cells, nested rows and a schema.
 */
package app.table;

public interface Table {

    String getName();

    int getSize();

    String getCell(int id);

    Table getRow(int id);

    boolean isEmpty(int id);

    PromoData getSchema();
}
