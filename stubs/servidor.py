#!/usr/bin/env python3
"""Stand-in for the two servers that the app reaches, both answering from stubs/dados.json:
- the ponteAppWS web service (OAuth token, localities, search), HTTPS on 127.0.0.1:443 with a
  self-signed certificate made at start;
- the directory search site that analisador.Conector reads, HTTP on 127.0.0.1:80.
stubs/hosts maps their host names to 127.0.0.1. Run: python3 stubs/servidor.py
"""
import json
import os
import secrets
import ssl
import subprocess
import tempfile
import threading
import unicodedata
from html.entities import codepoint2name
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "dados.json"), encoding="utf-8") as f:
    DADOS = json.load(f)
LOCALIDADES = {l["numLocalidade"]: l["desLocalidade"] for l in DADOS["localidades"]}
POR_PAGINA = 10
TOKENS = set()


def sem_acentos(texto):
    return "".join(c for c in unicodedata.normalize("NFD", texto) if not unicodedata.combining(c)).lower()


def filtrar(filtros, num_localidade=0):
    """The listings whose fields hold every non-empty filter, accents and case ignored."""
    achados = []
    for assinante in DADOS["assinantes"]:
        assinante = dict(assinante, desLocalidade=LOCALIDADES[assinante["numLocalidade"]])
        if num_localidade in (0, assinante["numLocalidade"]) and all(
                sem_acentos(valor) in sem_acentos(assinante[campo]) for campo, valor in filtros.items() if valor):
            achados.append(assinante)
    return achados


def inteiro(texto, padrao):
    return int(texto) if texto and texto.isdigit() else padrao


class Servidor(BaseHTTPRequestHandler):
    def parametros(self):
        url = urlsplit(self.path)
        return url.path, {nome: valores[0] for nome, valores in parse_qs(url.query).items()}

    def enviar(self, status, tipo, corpo):
        corpo = corpo.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", tipo + "; charset=utf-8")
        self.send_header("Content-Length", str(len(corpo)))
        self.end_headers()
        self.wfile.write(corpo)


class WebService(Servidor):
    def do_POST(self):
        caminho, p = self.parametros()
        if caminho != "/ponteAppWS/oauth/token":
            return self.json(404, {"error": "not_found"})
        if p.get("grant_type") != "password":
            return self.json(400, {"error": "unsupported_grant_type"})
        token = secrets.token_hex(16)
        TOKENS.add(token)
        self.json(200, {"access_token": token, "token_type": "bearer"})

    def do_GET(self):
        caminho, p = self.parametros()
        if p.get("access_token") not in TOKENS:
            return self.json(401, {"error": "invalid_token"})
        if caminho == "/ponteAppWS/localidade/listarLocalidadeJson":
            return self.json(200, DADOS["localidades"])
        if caminho != "/ponteAppWS/consulta102/consulta102Json":
            return self.json(404, {"error": "not_found"})
        campos = ("desNome", "desEndereco", "desNumero", "desTelefone", "desRamoAtividade")
        achados = filtrar({c: p.get(c) for c in campos}, inteiro(p.get("numLocalidade"), 0))
        pagina = max(1, inteiro(p.get("pagina"), 1))
        total_paginas = (len(achados) + POR_PAGINA - 1) // POR_PAGINA
        self.json(200, [dict(a, totalRegistro=len(achados), totalPagina=total_paginas, pagina=pagina)
                        for a in achados[(pagina - 1) * POR_PAGINA:pagina * POR_PAGINA]])

    def json(self, status, dados):
        self.enviar(status, "application/json", json.dumps(dados, ensure_ascii=False))


def entidades(texto):
    return "".join("&%s;" % codepoint2name[ord(c)] if ord(c) > 127 else c for c in texto)


class SitePesquisa(Servidor):
    """/search?nome=&endereco=&telefone=&cidade=&i=: page i in the layout that Extrator reads as
    RENVITIX_HTML, a row a line; the page block holds a search?i= link a page and one to the last."""

    def do_GET(self):
        caminho, p = self.parametros()
        if caminho != "/search":
            return self.enviar(404, "text/html", "<html><body>N&atilde;o encontrado</body></html>")
        achados = filtrar({"desNome": p.get("nome"), "desEndereco": p.get("endereco"),
                           "desTelefone": p.get("telefone"), "desLocalidade": p.get("cidade")})
        pagina = max(1, inteiro(p.get("i"), 1))
        paginas = max(1, (len(achados) + POR_PAGINA - 1) // POR_PAGINA)
        linhas = ["<html><body><ul id=\"resultados\">"]
        for n, a in enumerate(achados[(pagina - 1) * POR_PAGINA:pagina * POR_PAGINA], 1):
            endereco = entidades("%s, %s - %s" % (a["desEndereco"], a["desNumero"] or "S/N", a["desLocalidade"]))
            linhas.append("<ul id=\"row%d\"><li class=\"assinante\">%s</li><li class=\"telefone\">%s</li>"
                          "<li><a href='mapa?q=%s'>mapa</a></li></ul>" % (n, entidades(a["desNome"]), a["desTelefone"], endereco))
        consulta = urlencode({nome: valor for nome, valor in p.items() if nome != "i"})
        links = ["<a href=\"search?i=%d&%s\">%s</a>" % (i, consulta, rotulo)
                 for i, rotulo in [(i, str(i)) for i in range(1, paginas + 1)] + [(paginas, "&raquo;")]]
        linhas.append("<li class=\"pages\">%s</li></ul></body></html>" % " ".join(links))
        self.enviar(200, "text/html", "\n".join(linhas))


def contexto_ssl():
    pasta = tempfile.mkdtemp()
    certificado, chave = os.path.join(pasta, "certificado.pem"), os.path.join(pasta, "chave.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                    "-subj", "/CN=aplweb.provider.example", "-keyout", chave, "-out", certificado],
                   check=True, capture_output=True)
    contexto = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    contexto.load_cert_chain(certificado, chave)
    return contexto


if __name__ == "__main__":
    site = ThreadingHTTPServer(("127.0.0.1", 80), SitePesquisa)
    threading.Thread(target=site.serve_forever, daemon=True).start()
    servico = ThreadingHTTPServer(("127.0.0.1", 443), WebService)
    servico.socket = contexto_ssl().wrap_socket(servico.socket, server_side=True)
    print("stand-ins up: https://127.0.0.1:443/ponteAppWS and http://127.0.0.1:80/search", flush=True)
    servico.serve_forever()
