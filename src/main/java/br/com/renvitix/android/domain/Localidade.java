/*
 * Serializable pair of a locality code and its name, as fetched by LocalidadeWS; equality and
 * hashing compare both fields, and a null matches only another null.
 */
package br.com.renvitix.android.domain;

import java.io.Serializable;

/**
 * Classe que representa as localidades.
 */

public class Localidade implements Serializable {

    public Integer numLocalidade;
    public String desLocalidade;

    public Integer getNumLocalidade() {
        return numLocalidade;
    }

    public void setNumLocalidade(Integer numLocalidade) {
        this.numLocalidade = numLocalidade;
    }

    public String getDesLocalidade() {
        return desLocalidade;
    }

    public void setDesLocalidade(String desLocalidade) {
        this.desLocalidade = desLocalidade;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Localidade that = (Localidade) o;

        if (numLocalidade != null ? !numLocalidade.equals(that.numLocalidade) : that.numLocalidade != null)
            return false;
        return !(desLocalidade != null ? !desLocalidade.equals(that.desLocalidade) : that.desLocalidade != null);

    }

    @Override
    public int hashCode() {
        // Example: code 1 and a null name give 31 * 1 + 0 = 31.
        int result = numLocalidade != null ? numLocalidade.hashCode() : 0;
        result = 31 * result + (desLocalidade != null ? desLocalidade.hashCode() : 0);
        return result;
    }

}
