/*
 * Serializable holder for one row of the search response: name, address parts, activity branch,
 * locality code and name, phone, and the paging counters totalRegistro, totalPagina and pagina.
 * The fields are public and also have plain getters and setters, so a JSON mapper such as the
 * Jackson converter set up in Consulta102WS can fill them by property name. equals and hashCode
 * use only the nine descriptive fields, so the paging counters never affect equality, and two rows
 * with the same content from different pages compare equal and hash alike.
 */
package br.com.renvitix.android.domain;

import java.io.Serializable;

/**
 * Classe de representação da resposta da consulta.
 */

public class Consulta102 implements Serializable {

    /**
     * Any of these may be null when the JSON leaves the property out; numLocalidade is an Integer,
     * so an absent code stays null instead of becoming 0.
     */
    public String desNome;
    public String desEndereco;
    public String desNumero;
    public String desComplemento;
    public String desBairro;
    public String desRamoAtividade;
    public Integer numLocalidade;
    public String desLocalidade;
    public String desTelefone;
    
    /**
     * Paging counters are carried on each row and are left out of equals and hashCode.
     */
    public Integer totalRegistro;
    public Integer totalPagina;
    public Integer pagina;

    public String getDesNome() {
        return desNome;
    }

    public void setDesNome(String desNome) {
        this.desNome = desNome;
    }

    public String getDesEndereco() {
        return desEndereco;
    }

    public void setDesEndereco(String desEndereco) {
        this.desEndereco = desEndereco;
    }

    public String getDesNumero() {
        return desNumero;
    }

    public void setDesNumero(String desNumero) {
        this.desNumero = desNumero;
    }

    public String getDesComplemento() {
        return desComplemento;
    }

    public void setDesComplemento(String desComplemento) {
        this.desComplemento = desComplemento;
    }

    public String getDesBairro() {
        return desBairro;
    }

    public void setDesBairro(String desBairro) {
        this.desBairro = desBairro;
    }

    public String getDesRamoAtividade() {
        return desRamoAtividade;
    }

    public void setDesRamoAtividade(String desRamoAtividade) {
        this.desRamoAtividade = desRamoAtividade;
    }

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

    public String getDesTelefone() {
        return desTelefone;
    }

    public void setDesTelefone(String desTelefone) {
        this.desTelefone = desTelefone;
    }

    public Integer getTotalRegistro() {
        return totalRegistro;
    }

    public void setTotalRegistro(Integer totalRegistro) {
        this.totalRegistro = totalRegistro;
    }

    public Integer getTotalPagina() {
        return totalPagina;
    }

    public void setTotalPagina(Integer totalPagina) {
        this.totalPagina = totalPagina;
    }
    
    public Integer getPagina() {
        return pagina;
    }
    
    public void setPagina(Integer pagina) {
        this.pagina = pagina;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means an instance of a subclass is never equal to a
        // plain Consulta102.
        if (o == null || getClass() != o.getClass()) return false;

        Consulta102 that = (Consulta102) o;

        // Each check treats two nulls as equal and a null against a non-null as different,
        // whichever side holds the null.
        if (desNome != null ? !desNome.equals(that.desNome) : that.desNome != null) return false;
        if (desEndereco != null ? !desEndereco.equals(that.desEndereco) : that.desEndereco != null)
            return false;
        if (desNumero != null ? !desNumero.equals(that.desNumero) : that.desNumero != null)
            return false;
        if (desComplemento != null ? !desComplemento.equals(that.desComplemento) : that.desComplemento != null)
            return false;
        if (desBairro != null ? !desBairro.equals(that.desBairro) : that.desBairro != null)
            return false;
        if (desRamoAtividade != null ? !desRamoAtividade.equals(that.desRamoAtividade) : that.desRamoAtividade != null)
            return false;
        if (numLocalidade != null ? !numLocalidade.equals(that.numLocalidade) : that.numLocalidade != null)
            return false;
        if (desLocalidade != null ? !desLocalidade.equals(that.desLocalidade) : that.desLocalidade != null)
            return false;

        // The negated check returns true only when the last field, desTelefone, also matches.
        return !(desTelefone != null ? !desTelefone.equals(that.desTelefone) : that.desTelefone != null);

    }

    @Override
    public int hashCode() {
        // This is a polynomial hash over the same nine fields in the same order as equals, with
        // null counting as 0. With only desTelefone set to "a", every earlier term is 0 and the
        // result is 31 * 0 + 97 = 97.
        int result = desNome != null ? desNome.hashCode() : 0;
        result = 31 * result + (desEndereco != null ? desEndereco.hashCode() : 0);
        result = 31 * result + (desNumero != null ? desNumero.hashCode() : 0);
        result = 31 * result + (desComplemento != null ? desComplemento.hashCode() : 0);
        result = 31 * result + (desBairro != null ? desBairro.hashCode() : 0);
        result = 31 * result + (desRamoAtividade != null ? desRamoAtividade.hashCode() : 0);
        result = 31 * result + (numLocalidade != null ? numLocalidade.hashCode() : 0);
        result = 31 * result + (desLocalidade != null ? desLocalidade.hashCode() : 0);
        result = 31 * result + (desTelefone != null ? desTelefone.hashCode() : 0);
        return result;
    }
}
